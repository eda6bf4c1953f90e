// Stand-in for Minecraft: the data-driven registries a level reads (here, enchantments).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess() {
        Registry<Enchantment> enchantments = new Registry<>();
        // Only Loyalty is registered, so other enchantment keys throw; Minecraft loads
        // enchantments from data packs.
        enchantments.register(Enchantments.LOYALTY, new Enchantment(3));
        registries.put(Registries.ENCHANTMENT, enchantments);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry " + key.location());
        }
        return (Registry<E>) registry;
    }
}
