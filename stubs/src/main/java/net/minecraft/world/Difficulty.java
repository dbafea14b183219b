// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world;

public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }
