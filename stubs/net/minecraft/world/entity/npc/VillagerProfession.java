// Stand-in for Minecraft: villager professions, keyed by id.
package net.minecraft.world.entity.npc;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record VillagerProfession(String name) {
    public static final ResourceKey<VillagerProfession> NONE = key("none");
    public static final ResourceKey<VillagerProfession> FARMER = key("farmer");

    private static ResourceKey<VillagerProfession> key(String name) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("villager_profession"), ResourceLocation.withDefaultNamespace(name));
    }
}
