// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

/** Components of an item or stack; equal maps hold equal values. */
public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) values.get(type);
    }

    public <T> DataComponentMap set(DataComponentType<T> type, T value) {
        values.put(type, value);
        return this;
    }

    public DataComponentMap copy() {
        DataComponentMap copy = new DataComponentMap();
        copy.values.putAll(values);
        return copy;
    }

    @Override public boolean equals(Object other) { return other instanceof DataComponentMap map && map.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
}
