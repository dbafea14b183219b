// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK, ENTITY }

    public abstract Type getType();
}
