package selrinex.offclient;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Chat lines of the mod: "[OFF] " in the accent colour, then the text in the given colour.
 */
public final class OffChat {
    private static final String PREFIX = "[OFF] ";
    private static final int ACCENT = 0xFF4F8A;

    private OffChat() {
    }

    /** The line's own style carries the colour; the prefix overrides it with the accent. */
    public static MutableComponent commandMessage(String text, ChatFormatting colour) {
        return Component.empty().withStyle(colour)
                .append(Component.literal(PREFIX).withColor(ACCENT))
                .append(text);
    }

    /** "<name> ON" in green or "<name> OFF" in red; ON / OFF read the same in every language. */
    public static void moduleState(Minecraft client, String name, boolean active) {
        add(client, commandMessage(name + " " + (active ? "ON" : "OFF"), active ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    public static void info(Minecraft client, String text) {
        add(client, commandMessage(text, ChatFormatting.AQUA));
    }

    // Без клиента или GUI (ранний старт) сообщение просто не выводится.
    private static void add(Minecraft client, Component message) {
        if (client == null || client.gui == null) {
            return;
        }
        client.gui.getChat().addMessage(message);
    }
}
