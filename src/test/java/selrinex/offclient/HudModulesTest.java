/*
 * Checks the HUD modules by reading the text frame they draw into: armor with durability, effect
 * timers in two styles, a food preview, hover information and loot notices. start keeps the game
 * and its player in fields, so each test can change the player between frames. frame runs optional
 * input lines before rendering.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the HUD modules draw. */
class HudModulesTest {
    @TempDir
    Path dir;
    TestGame game;
    LocalPlayer player;

    void start(String... lines) {
        game = TestGame.start(dir).input(lines);
        player = game.client.player;
    }

    String frame(String... lines) {
        return game.input(lines).frame();
    }

    static long sprites(String frame, String id) {
        // Counts HUD sprite lines that end with the id, so a short id such as hud/food_full
        // matches its full resource key.
        return frame.lines().filter(line -> line.startsWith("  sprite ") && line.endsWith(id)).count();
    }

    @Test
    void armorHudDrawsTheWornArmorWithTheDurabilityLeft() {
        start();
        // A diamond helmet has 363 durability, so 300 damage leaves 63, about 17 percent, which
        // the module draws red.
        player.getItemBySlot(EquipmentSlot.HEAD).setDamageValue(300);
        String frame = frame();
        assertTrue(frame.contains("item 12,118 16x16 #FFFFFFFF minecraft:diamond_helmet x1\n  text 32,122 12x9 #FFFF6B6B \"63\""), "a quarter or less left is red");
        // Undamaged diamond boots keep all 429 points and get the light default colour.
        assertTrue(frame.contains("diamond_boots x1\n  text 32,140 18x9 #FFE6F3FF \"429\""), frame);
        assertFalse(frame("press F1").contains("diamond_helmet"), "hidden HUD");
        // The second F1 shows the HUD again, so the helmet stays hidden only because H turned the
        // module off.
        assertFalse(frame("press F1", "press H", "tick").contains("diamond_helmet"));
        assertEquals("[OFF] Armor HUD OFF", game.lastChat());
    }

    @Test
    void effectTimersListTheEffectsInEitherStyleAndWarnBeforeTheEnd() throws IOException {
        start("/off effects");
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 400, 0));
        // At 20 ticks a second, 90 ticks read 0:04 and 400 ticks read 0:20; Poison with amplifier
        // 1 is named II.
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 90, 1));
        String frame = frame();
        assertTrue(frame.contains("outline 384,4 92x13 #FFFF4F8A \n  text 388,7 84x9 #FFFF5555 \"Poison II 0:04\"\n  fill 384,19"), "shortest first, warned in red");
        assertTrue(frame.contains("text 388,22 72x9 #FF65E7FF \"Speed I 0:20\""), frame);
        TestGame.config(dir, "{'effect_timer': {'active': true, 'settings': {'style': 'FRAME'}}}");
        frame = frame("/off reload");
        // The FRAME style puts the name and the time on two lines inside a 104 by 28 box for each
        // effect.
        assertTrue(frame.contains("outline 370,6 104x28 #FFFF4F8A") && frame.contains("text 402,11 54x9 #FFFF5555 \"Poison II\"\n  text 402,22 24x9 #FF8A96A8 \"0:04\""), frame);
        assertTrue(frame.contains("outline 370,39 104x28 #FF566170"), "Speed is no warning");
        assertTrue(frame("tick 5").contains("outline 370,6 104x28 #FF9A445F"), "blinks every 5 ticks");
    }

    @Test
    void foodInfoPreviewsHungerAndRegenForTheHeldFood() {
        start("/off food");
        // Slot 5 holds the bread that the preview is computed for.
        player.getInventory().setSelectedSlot(5);
        assertEquals(0, sprites(frame(), "hud/food_full"), "not hungry");
        player.getFoodData().setFoodLevel(14);
        player.getFoodData().setSaturation(0.0F);
        player.setHealth(10.0F);
        String frame = frame();
        assertTrue(frame.contains("sprite 258,230 9x9 #BFFFFFFF minecraft:hud/food_full\n  sprite 250,230 9x9 #BFFFFFFF minecraft:hud/food_half"), frame);
        // Bread adds 5 to a food level of 14, reaching 19, and the preview draws 3 full hearts for
        // the health that food should bring back.
        assertEquals(3, sprites(frame, "hud/heart/full"), "bread to 19: about 6 health back");
        player.getFoodData().addExhaustion(40.0F);
        frame = frame();
        assertEquals(0, sprites(frame, "hud/heart/full"), "the exhaustion eats the saturation");
        assertEquals(2, sprites(frame, "hud/food_full"));
    }

    @Test
    void hoverInformationDescribesTheChestThenAnEntity() {
        start("/off target");
        String frame = frame();
        // 4/27 counts the occupied slots among the chest's 27: bread, cobblestone, dirt and the
        // sword.
        assertTrue(frame.contains("text 12,11 30x9 #FFFF7FAA \"Chest\"") && frame.contains("\"slots: 4/27\""), frame);
        // Pointing the hit result at the zombie makes the next frame describe the zombie instead.
        game.client.hitResult = new EntityHitResult(game.client.level.entitiesForRendering().stream()
                .filter(entity -> entity.getType() == EntityType.ZOMBIE).findFirst().orElseThrow());
        frame = frame("tick");
        assertTrue(frame.contains("text 12,11 36x9 #FFFF7FAA \"Zombie\"") && frame.contains("\"HP: 20.0/20.0 | armor: 0\""), frame);
    }

    @Test
    void lootNotificationsShowMergeAndExpire() {
        start("/off loot", "tick");
        player.getInventory().setItem(20, new ItemStack(Items.DIRT, 5));
        assertTrue(frame("tick").contains("item 368,101 16x16 #FFFFFFFF minecraft:dirt x5\n  text 389,105 42x9 #FFE6F3FF \"+5 Dirt\""));
        player.getInventory().getItem(20).grow(3);
        String frame = frame("tick");
        // A second gain of the same item while its notice is still shown merges into that notice:
        // 5 + 3 = 8.
        assertTrue(frame.contains("\"+8 Dirt\"") && !frame.contains("+5"), frame);
        assertFalse(frame("tick 80").contains("Dirt"));
        // Taking the bread onto the cursor and putting it back is not a gain, so no notice may
        // appear.
        assertFalse(frame("press E", "tick", "click left 250 194", "tick", "click left 250 194", "tick").contains("+16 Bread"), "the stack on the cursor counts");
    }
}
