// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
}
