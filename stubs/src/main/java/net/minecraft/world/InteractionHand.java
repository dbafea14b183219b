// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
