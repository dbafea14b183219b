// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
}
