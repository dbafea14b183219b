// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    public <V extends T> V register(String path, V value) {
        keys.put(value, Identifier.withDefaultNamespace(path));
        return value;
    }

    public Identifier getKey(T value) {
        return keys.getOrDefault(value, Identifier.withDefaultNamespace("unknown"));
    }
}
