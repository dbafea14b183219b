/*
 * Checks Auto Clicker in a game started by TestGame. Each test writes the clicker's settings,
 * reloads them, turns the module on with /off clicker, then steps ticks and reads key states,
 * attack counts and broken blocks. The attack tests aim at a zombie; the break tests time a chest.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Options;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Auto Clicker holds or spams left and right click and jump. */
class AutoClickerTest {
    @TempDir
    Path dir;
    TestGame game;

    /** The game with the clicker's settings, the zombie under the crosshair and the clicker on. */
    Options start(String settings) throws IOException {
        game = TestGame.start(dir);
        // The hit result is set by hand to the first zombie in the level, and orElseThrow fails
        // the test if there is none.
        game.client.hitResult = new EntityHitResult(game.client.level.entitiesForRendering().stream()
                .filter(entity -> entity.getType() == EntityType.ZOMBIE).findFirst().orElseThrow());
        settings(settings);
        game.input("/off clicker");
        return game.client.options;
    }

    void settings(String settings) throws IOException {
        TestGame.config(dir, "{'auto_clicker': {'settings': {" + settings + "}}}");
        // The reload makes the running game read the file just written.
        game.input("/off reload");
    }

    @Test
    void holdLeftAttacksOnceAndHoldsTheKeysUntilToggledOff() throws IOException {
        Options options = start("'left_active': true, 'right_active': true");
        game.input("tick 5");
        // Hold mode presses once, so five ticks still count one attack.
        assertEquals(1, game.client.gameMode.attacks(), "the attack starts on the first held tick");
        assertTrue(options.keyAttack.isDown() && options.keyUse.isDown());
        game.input("/off clicker");
        assertFalse(options.keyAttack.isDown() || options.keyUse.isDown());
    }

    @Test
    void spamClicksAndJumpPulsesKeepTheirPace() throws IOException {
        Options options = start("'left_active': true, 'left_spamming': true, 'left_speed': 1, 'jump_active': true, 'jump_speed': 3");
        List<Boolean> jumps = new ArrayList<>();
        for (int i = 0; i < 6; i++) jumps.add(game.input("tick").client.options.keyJump.isDown());
        assertEquals(3, game.client.gameMode.attacks(), "one click every second tick");
        assertFalse(options.keyAttack.isDown());
        // With jump_speed 3, the key is down on the first of every three ticks.
        assertEquals(List.of(true, false, false, true, false, false), jumps);
    }

    @Test
    void aScreenReleasesTheKeysUnlessWorkInScreens() throws IOException {
        Options options = start("'left_active': true, 'jump_active': true");
        // Pressing E opens a screen between the two ticks. Without work_in_screens, every held key
        // lets go.
        game.input("tick", "press E", "tick");
        assertFalse(options.keyAttack.isDown() || options.keyJump.isDown());
        settings("'left_active': true, 'jump_active': true, 'work_in_screens': true");
        game.input("tick");
        assertTrue(options.keyAttack.isDown() && options.keyJump.isDown());
        assertEquals(2, game.client.gameMode.attacks(), "pressed again in the screen");
    }

    /** The tick on which the chest under the crosshair breaks, 0 if not within 40 ticks. */
    int breakTick() {
        // The first tick with a broken block is the break tick, and 40 leaves room above the 24
        // expected.
        for (int tick = 1; tick <= 40; tick++) {
            if (game.input("tick").client.gameMode.brokenBlocks() > 0) return tick;
        }
        return 0;
    }

    /** A held left button breaks the chest on tick 24: the press starts the break, then it advances once a tick. */
    @Test
    void withLeftActiveOffThePlayersOwnHoldBreaksTheChest() {
        // The clicker is on but left_active is off, so the held button is the player's own.
        game = TestGame.start(dir).input("/off clicker", "tick", "down left 0 0");
        assertEquals(24, breakTick());
    }

    @Test
    void inAScreenHoldLeftBreaksTheChestAtTheHeldButtonsPace() throws IOException {
        game = TestGame.start(dir);
        settings("'left_active': true, 'work_in_screens': true");
        // Right-clicking the chest opens its screen before the clicker turns on with
        // work_in_screens.
        game.input("click right 0 0", "tick", "/off clicker");
        // The same 24 ticks as the player's own hold show that the clicker's in-screen break keeps
        // that pace.
        assertEquals(24, breakTick());
    }
}
