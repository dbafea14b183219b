/*
 * Checks module key bindings: V, C, H and J toggle Auto Totem, Auto Clicker, Armor HUD and HP
 * Indicator, and the file records each new state. A module's chat_feedback setting silences its
 * key line. Every other listed letter and digit key is pressed to show that it toggles nothing.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each bound key toggles its module with the chat line the module's setting allows. */
class ModuleKeysTest {
    @TempDir
    Path dir;

    /** The saved states of Auto Totem, Armor HUD and HP Indicator. */
    String saved() throws IOException {
        JsonObject file = JsonParser.parseString(Files.readString(dir.resolve("config/off_client.json"))).getAsJsonObject();
        // getAsString reads each saved boolean as text, so the three states compare as one list
        // string.
        return Stream.of("auto_totem", "armor_hud", "health_hearts").map(id -> file.getAsJsonObject(id).get("active").getAsString()).toList().toString();
    }

    @Test
    void boundKeysToggleTheirModulesAndOthersDoNothing() throws IOException {
        TestGame game = TestGame.start(dir).input("press V", "press C", "press H", "press J", "tick");
        assertEquals(List.of("[OFF] Auto Totem OFF", "[OFF] Auto Clicker ON", "[OFF] Armor HUD OFF", "[OFF] HP Indicator OFF"), game.lastChat(4));
        // All three modules started on, since the first presses turned each of them off.
        assertEquals("[false, false, false]", saved());

        String silent = "{'settings': {'chat_feedback': false}}";
        TestGame.config(dir, "{'auto_totem': " + silent + ", 'auto_clicker': " + silent + ", 'armor_hud': " + silent + ", 'health_hearts': " + silent + "}");
        game.input("/off reload", "press V", "press C", "press H", "press J", "tick");
        // The last two lines come from before the key presses, so neither the reload's state
        // changes nor the keys printed anything.
        assertEquals(List.of("[OFF] HP Indicator OFF", "[OFF] config reloaded"), game.lastChat(2), "no lines while the settings say so");
        assertEquals("[false, false, false]", saved(), "turned on by the reload, off by the keys");
        int lines = game.chat().size();
        // The keys are pressed with no tick between them, and one tick then processes them all.
        for (char key : "ADFILMNOPQRSTUWXY0123456789".toCharArray()) game.input("press " + key);
        game.input("tick");
        assertEquals(lines, game.chat().size(), "no module on any other key");
        assertEquals("[false, false, false]", saved());
    }
}
