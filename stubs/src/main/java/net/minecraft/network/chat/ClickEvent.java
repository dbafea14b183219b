// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.network.chat;

public interface ClickEvent {
    record CopyToClipboard(String value) implements ClickEvent {
    }
}
