// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
