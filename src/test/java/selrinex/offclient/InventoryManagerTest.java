/*
 * Checks /off sort on an open container. The command needs a screen, and it queues swaps that run
 * one every second tick while that screen stays open. The queue is dropped when the screen closes,
 * and in the player's own inventory the hotbar stays in place.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /off sort orders the open container with queued clicks. */
class InventoryManagerTest {
    @TempDir
    Path dir;
    TestGame game;

    /** The first four slots of the open menu after the lines. */
    String slots(String... lines) {
        // ItemStack.toString gives "count id" or "empty", so the four slots are compared as one
        // string.
        return game.input(lines).client.player.containerMenu.slots.subList(0, 4).stream().map(slot -> slot.getItem().toString()).toList().toString();
    }

    @Test
    void sortOrdersTheOpenChestOneSwapEverySecondTick() {
        game = TestGame.start(dir);
        assertEquals(0, ClientCommandInternals.executeCommand("off sort"));
        assertEquals("[OFF] Open an inventory first", game.lastChat());
        assertEquals("[OFF] Sorting started", game.input("/off inventory", "click right 0 0", "tick", "/off sort").lastChat());
        // Seven ticks fit three swaps at one every second tick; the fourth swap lands on the
        // eighth tick.
        assertEquals("[3 minecraft:bread, 20 minecraft:cobblestone, 5 minecraft:dirt, empty]", slots("tick 7"), "three swaps");
        assertEquals("[3 minecraft:bread, 20 minecraft:cobblestone, 5 minecraft:dirt, 1 minecraft:iron_sword]", slots("tick"));
        assertEquals("[OFF] Sorting complete", game.lastChat());
        assertEquals("[3 minecraft:bread, 16 minecraft:bread, 20 minecraft:cobblestone, 5 minecraft:dirt]",
                slots("click left 250 194", "click left 250 69", "/off sort", "tick 10"), "two stacks of one item are not merged");
    }

    @Test
    void theQueueIsDroppedWithItsScreenFinishesWithTheModuleOffAndTheHotbarStays() {
        game = TestGame.start(dir);
        // Two ticks allow one swap before Escape closes the chest, and the reopened chest shows no
        // further swaps.
        assertEquals("[3 minecraft:bread, empty, empty, 20 minecraft:cobblestone]", slots("click right 0 0", "tick", "/off sort", "tick 2", "press ESCAPE", "click right 0 0", "tick 10"), "one swap, then the queue belonged to the closed screen");
        assertEquals("[3 minecraft:bread, 20 minecraft:cobblestone, 5 minecraft:dirt, 1 minecraft:iron_sword]", slots("/off sort", "tick 10"), "the module is off");
        Inventory inventory = game.input("press ESCAPE", "press E", "tick", "/off sort", "tick 2").client.player.getInventory();
        // Sorting the player inventory leaves hotbar slot 0 alone while the main slots from 9 on
        // are ordered.
        assertTrue(inventory.getItem(0).is(Items.DIAMOND_SWORD) && inventory.getItem(9).is(Items.COBBLESTONE) && inventory.getItem(10).is(Items.IRON_CHESTPLATE));
    }
}
