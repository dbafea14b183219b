// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.util;

public final class Mth {
    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
