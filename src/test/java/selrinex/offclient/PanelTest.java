/*
 * Plays the OFF panel through TestGame input lines (commands, clicks at GUI coordinates, keys,
 * typing and scrolling) and checks three things: what one frame prints, the last chat line, and
 * config/off_client.json as the game saved it. Each test starts its own game in a fresh temporary
 * directory. The JSON helpers read the file only after the inputs, so they see whatever the game
 * wrote by then.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selrinex.offclient.gui.OffClientScreen;

/**
 * The OFF panel as a player uses it. Positions come from the printed frame: module rows
 * at y 22 + 12 per row, setting rows 10 px apart from x 250, below the module's description.
 */
class PanelTest {
    @TempDir
    Path dir;

    /**
     * Re-reads the file on every call; a module with no entry gives null, and a missing file
     * throws.
     */
    private JsonObject saved(String module) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("config/off_client.json")))
                .getAsJsonObject().getAsJsonObject(module);
    }

    /**
     * Settings are read as ints, so a colour comes back as a number such as 0x00FF00.
     */
    private int setting(String module, String id) throws IOException {
        return saved(module).getAsJsonObject("settings").get(id).getAsInt();
    }

    @Test
    void offAndRightShiftOpenThePanelAndEscapeClosesIt() {
        TestGame game = TestGame.start(dir).input("/off");
        String frame = game.frame();
        assertTrue(frame.contains("screen OFF Client") && frame.contains("\"Loot Notifications\"")
                && frame.contains("\"Not Bound\"") && frame.contains("\"  Sort key\""), frame);
        assertNull(game.input("/off").client.gui.screen());
        // The panel key acts on a tick, so each press is followed by one.
        assertInstanceOf(OffClientScreen.class, game.input("press RIGHT_SHIFT", "tick").client.gui.screen());
        assertNull(game.input("press RIGHT_SHIFT", "tick").client.gui.screen());
        assertInstanceOf(OffClientScreen.class, game.input("press RIGHT_SHIFT", "tick").client.gui.screen());
        assertNull(game.input("press ESCAPE").client.gui.screen());
    }

    @Test
    void aClickOnTheNameSelectsAndOneOnOnOffTogglesAndTheFileHoldsIt() throws IOException {
        // Auto Totem's name, then its ON/OFF word at x 162.
        TestGame game = TestGame.start(dir).input("/off", "click left 50 38");
        String frame = game.frame();
        // The ON word sits at y 34, which is 22 + 12 × 1, so the click at y 38 lands inside its 9
        // px height.
        assertTrue(frame.contains("\"Totems\"") && frame.contains("text 162,34 12x9 #FF66E080 \"ON\""), "selected, still on: " + frame);
        assertEquals("[OFF] Auto Totem OFF", game.input("click left 165 38").lastChat());
        // The file is already written on the toggle, while the panel is still open.
        assertFalse(saved("auto_totem").get("active").getAsBoolean());
    }

    @Test
    void elytraSwapHasNoStateAndJumpSpammingIsReadOnly() {
        String frame = TestGame.start(dir).input("/off", "click left 165 50", "click left 50 62").frame();
        assertFalse(frame.contains("text 162,46 "), "no ON/OFF for Elytra Swap: " + frame);
        // Read-only is checked only through the colour the label is drawn in.
        assertTrue(frame.contains("#FF8AA6B8 \"Jump Spamming\""), frame);
    }

    @Test
    void aNumberStepsInsideItsRange() throws IOException {
        // Auto Totem's Health (1..36, 4 by default) is its second row.
        TestGame game = TestGame.start(dir).input("/off", "click left 50 38");
        // For 2 to come out, the five right clicks must step 4 down to the floor of 1 (3, 2, 1, 1,
        // 1) and the scroll must add one.
        for (int i = 0; i < 5; i++) game.input("click right 300 60");
        game.input("scroll 1");
        assertEquals(2, setting("auto_totem", "health_threshold"));
    }

    @Test
    void aTypedColourIsAppliedWithEnterAndARefusedOneKeepsTheOld() throws IOException {
        // Numeric Ping's Low Ping Color HEX row.
        TestGame game = TestGame.start(dir).input("/off", "click left 50 182", "click left 300 100", "type #00ff00", "press ENTER");
        // The # and the lower-case digits are accepted, and the value is stored as an int.
        assertEquals(0x00FF00, setting("ping_display", "auto_low_color"));
        game.input("click left 300 100", "type 12345g", "press ENTER");
        // The 'g' gets the text refused, and the old colour stays on show with the word.
        assertTrue(game.frame().contains("\"#00FF00 refused\""));
        game.input("click left 300 100", "type 0000ff", "press RIGHT_SHIFT", "tick", "press ESCAPE");
        assertInstanceOf(OffClientScreen.class, game.client.gui.screen(), "the panel key and Escape only go to the typing");
        // With no Enter, the typed 0000ff is never applied.
        assertTrue(game.frame().contains("\"#00FF00\""));
    }

    @Test
    void placingStoresTheManualPosition() throws IOException {
        // Hover Information's last row places its panel; the next click is the spot.
        TestGame.start(dir).input("/off", "click left 50 194", "click left 300 180", "click left 120 54");
        assertEquals("MANUAL", saved("target_info").getAsJsonObject("settings").get("position").getAsString());
        assertEquals(250, setting("target_info", "manual_x"));
        assertEquals(200, setting("target_info", "manual_y"));
    }
}
