// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

public final class Property<T extends Comparable<T>> {
    private final String name;

    public Property(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public String getName(T value) {
        return String.valueOf(value).toLowerCase(Locale.ROOT);
    }
}
