// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
