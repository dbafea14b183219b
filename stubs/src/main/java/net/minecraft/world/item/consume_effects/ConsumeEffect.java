// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item.consume_effects;

public interface ConsumeEffect {
}
