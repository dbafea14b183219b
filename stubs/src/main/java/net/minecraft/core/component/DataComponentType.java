// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}
