// Stand-in for Forge: a registry of values by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public void register(ResourceLocation id, V value) {
        // A repeated id throws IllegalStateException here, whereas Forge's registry throws
        // IllegalArgumentException.
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }

    public V getValue(ResourceLocation id) { return entries.get(id); }
}
