/*
 * Checks the config file round trip. States and settings written in one game are read by the next
 * game started in the same directory. Values read from a hand-written file come back clamped or
 * filled in with defaults. /off reload re-reads the file, or, if the file cannot be parsed, logs a
 * warning and keeps the current states.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Module states and settings live in config/off_client.json. */
class ConfigTest {
    @TempDir
    Path dir;

    @Test
    void statesAndSettingsSurviveARestart() {
        // The first game turns Fullbright off with B, silences module messages and turns Effect
        // Timers on; only the file carries these changes to the second game.
        TestGame.start(dir).input("press B", "tick", "/off messages false", "/off effects");
        TestGame game = TestGame.start(dir);
        assertFalse(game.chat().contains("[OFF] Fullbright ON"), "Fullbright stays off");
        game.input("/off toggle", "/off effects");
        // Only one Fullbright line shows because messages false survived the restart, and a single
        // toggle turning Effect Timers off shows it was saved on.
        assertEquals(List.of("[OFF] Fullbright ON", "[OFF] Effect Timers OFF"), game.lastChat(2), "Fullbright silent, Effect Timers was on");
    }

    @Test
    void everySettingKindIsReadClampedAndWrittenBack() throws IOException {
        // The file holds out-of-range values and an unknown module 'gone', and it leaves other
        // modules out. The saved copy shows each case: 99 becomes 36, -3 becomes 0, -1 becomes
        // 16777215 (0xFFFFFF), 'gone' is dropped, and missing entries get their defaults.
        TestGame.config(dir, "{'auto_totem': {'active': false, 'settings': {'health_threshold': 99, 'delay_ticks': -3, 'protect_fall': false}}, 'gone': {},"
                + "'effect_timer': {'active': true, 'settings': {'style': 'FRAME'}}, 'ping_display': {'settings': {'auto_low_color': -1, 'ping_text_format_string': 'Ping %d!'}}}");
        TestGame game = TestGame.start(dir).input("/off hearts");
        assertFalse(game.chat().contains("[OFF] Auto Totem ON"));
        // Gson writes double quotes; they are swapped for single ones so the expected parts can be
        // written the same way as the input.
        String saved = JsonParser.parseString(Files.readString(dir.resolve("config/off_client.json"))).toString().replace('"', '\'');
        for (String part : List.of("'fullbright':{'active':true", "'health_hearts':{'active':false", "'auto_low_color':16777215,", "'Ping %d!'",
                "'auto_totem':{'active':false,'settings':{'health_threshold':36,'delay_ticks':0,'protect_elytra':true,'protect_fall':false",
                "'effect_timer':{'active':true,'settings':{'style':'FRAME'")) {
            assertTrue(saved.contains(part), part + " in " + saved);
        }
        assertFalse(saved.contains("gone"));
    }

    @Test
    void reloadReadsTheEditedFileAndABrokenOneOnlyWarns() throws IOException {
        TestGame game = TestGame.start(dir);
        TestGame.config(dir, "{'auto_totem': {'active': false}}");
        assertEquals(List.of("[OFF] Auto Totem OFF", "[OFF] config reloaded"), game.input("/off reload").lastChat(2));
        TestGame.config(dir, "{'auto_totem': ");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is replaced by a buffer so the warning can be read, and it is restored in
        // finally so later tests still print.
        System.setErr(new PrintStream(log, true));
        try {
            game.input("/off reload");
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("WARN off_client - Could not load OFF Client config."), log.toString());
        // The failed load left Auto Totem off, so the toggle turns it on and prints both the
        // module's line and the command's line.
        assertEquals(List.of("[OFF] config could not be loaded", "[OFF] Auto Totem ON", "[OFF] Auto Totem ON"), game.input("/off totem").lastChat(3));
    }
}
