// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Every character is 6 wide; lines are 9 high. */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
