// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(double defaultValue) {
}
