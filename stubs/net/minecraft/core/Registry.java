// Stand-in for Minecraft: a data-driven registry of values by key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new HashMap<>();

    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(key, value);
        // A repeated key overwrites here; Minecraft's registries throw on a duplicate key.
        entries.put(key, holder);
        return holder;
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        Holder.Reference<T> holder = entries.get(key);
        if (holder == null) {
            throw new IllegalStateException("Missing registry entry " + key.location());
        }
        return holder;
    }
}
