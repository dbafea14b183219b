/*
 * Checks the hooks the modules place into the game: lightmap gamma, camera fov, the F3 overlay,
 * vanilla effect icons, incoming chat lines, the tab list ping, container screens, tooltips and
 * mouse clicks. The tests toggle modules through /off commands, keys or the config file and drive
 * the game with scripted input. They then read the rendered text frame, the chat or the open
 * menu's slots.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import selrinex.offclient.module.modules.AutoClickerModule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The module hooks reached through the mixins, each driven by the player's own inputs. */
class HooksTest {
    @TempDir
    Path dir;

    @Test
    void fullbrightSetsTheGammaTheLightmapUses() {
        // Fullbright starts on, so the first toggle turns it off and the frame shows the option's
        // own gamma.
        TestGame game = TestGame.start(dir).input("/off toggle");
        assertTrue(game.frame().startsWith("frame: gamma 0.5,"), "off: the option's gamma");
        game.input("/off toggle");
        assertTrue(game.frame().startsWith("frame: gamma 10.0,"));
    }

    @Test
    void zoomDividesTheFovWhileZIsHeld() {
        TestGame game = TestGame.start(dir).input("hold Z", "tick");
        // Holding Z divides the fov of 70 by 4: 70 / 4 = 17.5.
        assertTrue(game.frame().contains("fov 17.5"));
        game.input("/off zoom", "tick");
        assertTrue(game.frame().contains("fov 70.0"), "module off");
    }

    @Test
    void betterF3ReplacesTheVanillaOverlay() {
        TestGame game = TestGame.start(dir).input("press F3");
        assertTrue(game.frame().contains("(vanilla)"));
        game.input("/off debug");
        String frame = game.frame();
        assertTrue(frame.contains("\"Biome: \"") && frame.contains("\"Target: \"") && !frame.contains("(vanilla)"), frame);
        // Replacing the client's hit result changes what the overlay describes on the next frame.
        game.client.hitResult = new BlockHitResult(new BlockPos(0, 80, 0), Direction.UP, true);
        assertFalse(game.frame().contains("\"Target: \""), "a miss gets no line");
    }

    @Test
    void effectTimersHideTheVanillaIcons() {
        TestGame game = TestGame.start(dir);
        game.client.player.addEffect(new MobEffectInstance(MobEffects.SPEED, 600, 0));
        // The speed icon at x 458 is the vanilla draw that the module must suppress once it is on.
        String vanillaIcon = "sprite 458,4 18x18 #FFFFFFFF minecraft:mob_effect/speed";
        assertTrue(game.frame().contains(vanillaIcon));
        game.input("/off effects");
        assertFalse(game.frame().contains(vanillaIcon));
    }

    @Test
    void chatToolsStampIncomingLinesAndCopyThemWithoutThePrefix() {
        TestGame game = TestGame.start(dir).input("chat hi");
        assertEquals("<Player> hi", game.lastChat());
        game.input("/off chat", "chat hello");
        assertTrue(game.lastChat().matches("\\[\\d\\d:\\d\\d] <Player> hello"), game.lastChat());
        List<Component> messages = game.client.gui.getChat().getMessages();
        // The stamped line is made of siblings; the second holds the original text, and its copy
        // action leaves out the time prefix.
        Component body = messages.get(messages.size() - 1).getSiblings().get(1);
        assertEquals(new ClickEvent.CopyToClipboard("<Player> hello"), body.getStyle().getClickEvent());
    }

    @Test
    void numericPingReplacesTheBarsAndFallsBackFromAFormatWithoutD() throws IOException {
        TestGame game = TestGame.start(dir).input("/off ping", "hold TAB");
        String frame = game.frame();
        // 42 ms is drawn green and 180 ms yellow, so the colour follows the latency.
        assertTrue(frame.contains("#FF55FF55 \"42ms\"") && frame.contains("#FFFFFF55 \"180ms\""), frame);
        assertFalse(frame.contains("icon/ping_"), "bars skipped");
        // A format with no %d has no place for the number, so the display falls back to the plain
        // ms form.
        TestGame.config(dir, "{'ping_display': {'active': true, 'settings': {'ping_text_format_string': 'Ping'}}}");
        game.input("/off reload");
        assertTrue(game.frame().contains("\"42ms\""));
    }

    @Test
    void kSortsTheOpenChest() {
        TestGame game = TestGame.start(dir).input("/off inventory", "click right 0 0", "tick", "press K", "tick 20");
        // The expected order is the item ids in alphabetical order.
        assertEquals("bread x3, cobblestone x20, dirt x5, iron_sword x1", slots(game, 0, 1, 2, 3));
    }

    @Test
    void mouseTweaksDragAndWheelInAChest() {
        // Twenty cobblestone are picked up. The right-button drag leaves one on each slot it
        // passes and a second on the slot passed twice, skipping the bread slot. The last click
        // puts back what is left: 20 - 4 = 16.
        TestGame game = TestGame.start(dir).input("/off mouse", "click right 0 0", "tick",
                "click left 214 69", "down right 232 69", "drag 250 69", "drag 268 69", "drag 286 69", "drag 250 69", "up right", "click left 214 69");
        assertEquals("cobblestone x16, cobblestone x1, cobblestone x2, cobblestone x1, bread x3", slots(game, 3, 4, 5, 6, 7), "the bread slot is skipped");
        game.input("down left 160 69 shift", "drag 286 69", "up left");
        assertEquals("-, -", slots(game, 0, 7), "dirt and bread quick-moved");
        // A wheel step of -1 over the 16 cobblestone moves one item out, leaving 15.
        game.input("move 214 69", "scroll -1");
        assertEquals("cobblestone x15", slots(game, 3));
    }

    @Test
    void gearTooltipComparesAHoveredChestplateWithTheWornOne() {
        TestGame game = TestGame.start(dir).input("/off gear", "press E", "tick", "click left 160 136 shift", "move 160 78");
        assertFalse(game.frame().contains("\"Now: "), "the worn chestplate itself");
        game.input("move 232 194");
        String frame = game.frame();
        assertTrue(frame.contains("\"New: Diamond Chestplate\"") && frame.contains("\"Now: Iron Chestplate\""), frame);
    }

    @Test
    void holdLeftKeepsBreakingWithoutAGrabbedMouse() throws IOException {
        TestGame game = TestGame.start(dir);
        TestGame.config(dir, "{'auto_clicker': {'settings': {'left_active': true}}}");
        // The mouse is released first, so the held left click must not depend on a grabbed cursor.
        game.client.mouseHandler.releaseMouse();
        game.input("/off reload", "tick");
        // Auto Clicker may start on or off; hold mode holds left from its first tick on.
        if (!AutoClickerModule.isHoldingLeft()) game.input("/off clicker");
        game.input("tick 30");
        assertTrue(game.client.level.getBlockState(new BlockPos(0, 64, 2)).isAir(), "the chest is broken");
    }

    /** The open menu's slots as "path xCount", "-" for an empty one. */
    private static String slots(TestGame game, int... indices) {
        // Reads each index from the open container menu, so a screen must be open when this is
        // called.
        return Arrays.stream(indices).mapToObj(i -> {
            ItemStack stack = game.client.player.containerMenu.getSlot(i).getItem();
            return stack.isEmpty() ? "-" : BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath() + " x" + stack.getCount();
        }).collect(Collectors.joining(", "));
    }
}
