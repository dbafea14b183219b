// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
