// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
}
