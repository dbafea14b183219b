/*
 * Checks Fullbright's gamma and its chat lines. FullbrightModule.gamma returns 10 while the module
 * is on and passes the given 0.5 through while it is off. The messages setting decides whether a
 * toggle prints the module's own line; the command's reply still prints when messages are off.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selrinex.offclient.module.modules.FullbrightModule;

/** Fullbright by command and key B; /off messages sets its chat line. */
class FullbrightTest {
    @Test
    void toggleKeyAndMessages(@TempDir Path dir) {
        TestGame game = TestGame.start(dir);
        assertEquals(10.0F, FullbrightModule.gamma(0.5F), "on from the start");
        assertEquals(List.of("[OFF] Fullbright OFF", "[OFF] Fullbright OFF"), game.input("/off toggle").lastChat(2), "its own line, then the command's");
        assertEquals(0.5F, FullbrightModule.gamma(0.5F));
        // The same list is read again after later inputs, so the test expects it to show the lines
        // added since.
        List<Component> chat = game.input("press B", "tick").client.gui.getChat().getMessages();
        assertEquals("[OFF] Fullbright ON", game.lastChat());
        assertEquals(ChatFormatting.GREEN.getColor(), chat.get(chat.size() - 1).getStyle().getColor());
        assertEquals(10.0F, FullbrightModule.gamma(0.5F));

        // With messages false, the B toggle prints nothing, so the last line is the setting
        // command's reply.
        assertEquals("[OFF] messages: false", game.input("/off messages false", "press B", "tick").lastChat(), "no line of its own");
        assertEquals(0.5F, FullbrightModule.gamma(0.5F));
        game.input("/off messages maybe");
        Component error = chat.get(chat.size() - 1);
        assertEquals("Invalid boolean, expected 'true' or 'false' but found 'maybe'", error.getString());
        assertEquals(ChatFormatting.RED.getColor(), error.getStyle().getColor());
        game.input("press B", "tick");
        assertEquals(error, chat.get(chat.size() - 1), "still silent");
        game.client.options.languageCode = "ru_ru";
        // Messages are still off here, so this line is the command's reply, now using the
        // translated module name.
        assertEquals("[OFF] Фулбрайт OFF", game.input("/off toggle").lastChat(), "in the player's language");
    }
}
