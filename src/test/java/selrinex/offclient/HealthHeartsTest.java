/*
 * Checks the world-space health indicator by parsing the text frame that TestGame renders. Each
 * setting combination is written to the config and applied with /off reload. The frame's world
 * draws are then counted per entity by their z coordinate. The cases cover which entities target
 * mode and perspective admit, how health, absorption and poison change the heart sprites, and the
 * number form with its colour.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The HP Indicator draws hearts or the health number above players and mobs in the world. */
class HealthHeartsTest {
    @TempDir
    Path dir;
    TestGame game;

    /** Writes the module's state and settings to the config, reloads it and renders a frame. */
    String frame(String settings) throws IOException {
        TestGame.config(dir, "{'health_hearts': {'active': true, 'settings': {" + settings + "}}}");
        game.input("/off reload");
        return game.frame();
    }

    /** World draws at the z of an entity (zombie 1, pig 2, Alex -2, the player 0.5) whose id or text ends with what. */
    static long count(String frame, String z, String what) {
        // Matching ",z " ties a draw to one entity because the draw line puts z after a comma and
        // before the size; an empty what counts every draw at that depth.
        return frame.lines().filter(line -> line.startsWith("  world ") && line.contains("," + z + " ") && line.endsWith(what)).count();
    }

    LivingEntity entity(EntityType type) {
        // Returns the first rendered entity of the type and throws if the world has none.
        return (LivingEntity) game.client.level.entitiesForRendering().stream().filter(e -> e.getType() == type).findFirst().orElseThrow();
    }

    @Test
    void heartsAboveEachAdmittedEntityOnlyWhileOn() throws IOException {
        game = TestGame.start(dir);
        String frame = frame("\"target_mode\": \"BOTH\", \"show_self\": true");
        // The zombie at 20 HP draws 10 full hearts and the pig at 10 HP draws five, one heart per
        // 2 HP.
        assertEquals(10, count(frame, "1.00", "/full"), "zombie, 20 HP");
        assertEquals(5, count(frame, "2.00", "/full"), "pig, 10 HP");
        assertEquals(10, count(frame, "-2.00", "/container"), "Alex");
        assertEquals(0, count(frame, "0.50", ""), "not above the player in first person");
        assertTrue(frame.contains("world sprite 3.90,66.41,1.00 0.225x0.225 #FFFFFFFF minecraft:hud/heart/full"), frame);

        // MOBS drops the other player, size 50 doubles the sprite scale from 0.225 to 0.450, and
        // the offset raises the heart from y 66.41 to 68.53.
        frame = frame("\"target_mode\": \"MOBS\", \"mob_offset\": 40, \"size\": 50");
        assertEquals(0, count(frame, "-2.00", ""));
        assertTrue(frame.contains("world sprite 4.80,68.53,1.00 0.450x0.450 #FFFFFFFF minecraft:hud/heart/full"), frame);

        // F5 switches to third person, where show_self puts hearts over the player itself.
        game.input("press F5");
        frame = frame("\"target_mode\": \"PLAYERS\", \"show_self\": true");
        assertEquals(0, count(frame, "1.00", "") + count(frame, "2.00", ""));
        assertEquals(10, count(frame, "0.50", "/full"), "Show Self in third person");

        game.input("/off hearts");
        assertFalse(game.frame().contains("  world "), "nothing while off");
        game.input("/off hearts");
        assertEquals(20, count(game.frame(), "-2.00", ""));
    }

    @Test
    void settingsShapeTheIndicator() throws IOException {
        game = TestGame.start(dir);
        LivingEntity zombie = entity(EntityType.ZOMBIE);
        LivingEntity pig = entity(EntityType.PIG);
        pig.setHealth(5.0F);
        zombie.setHealth(7.0F);
        zombie.setAbsorptionAmount(4.0F);
        String frame = frame("\"percentage_based_health\": false, \"absorption_hearts\": true");
        // The pig at 5 of 10 HP with percentage off gets 2 full hearts and 1 half heart over 5
        // containers, one container per 2 max HP.
        assertEquals(2, count(frame, "2.00", "/full"));
        assertEquals(1, count(frame, "2.00", "/half"));
        assertEquals(5, count(frame, "2.00", "/container"));
        // The zombie at 7 HP shows 3 full hearts, and its 4 absorption points give 2 absorbing
        // hearts on a row above, at y 66.66.
        assertEquals(3, count(frame, "1.00", "/full"));
        assertEquals(2, count(frame, "1.00", "66.66,1.00 0.225x0.225 #FFFFFFFF minecraft:hud/heart/absorbing_full"), "a row above");

        frame = frame("\"percentage_based_health\": true, \"absorption_hearts\": false");
        // With percentage on, the bar has 10 containers, and 5 of 10 HP fills half of them: 5 full
        // hearts.
        assertEquals(5, count(frame, "2.00", "/full"));
        assertEquals(10, count(frame, "2.00", "/container"));
        assertEquals(0, count(frame, "1.00", "absorbing_full"));

        zombie.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        frame = frame("\"indicator_type\": \"HEARTS\", \"status_colors\": true");
        // Status colours turn the zombie's 3 full hearts into poisoned ones.
        assertEquals(3, count(frame, "1.00", "/poisoned_full"));

        frame = frame("\"indicator_type\": \"NUMBER\", \"number_color\": 65535");
        // number_color 65535 is 0x00FFFF, drawn with full alpha as #FF00FFFF.
        assertTrue(frame.contains("world text -3.00,66.41,2.00 0.150x0.225 #FF00FFFF \"5\""), frame);
        assertEquals(1, count(frame, "1.00", "#FF66E080 \"7\""), "green under poison");
    }
}
