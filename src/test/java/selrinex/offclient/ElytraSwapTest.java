/*
 * Drives Elytra Swap through the /off elytra command and the G key. The first use moves an elytra
 * into the chest slot, and the next use brings back the chest piece with the most durability left.
 * The command returns 1 when it swaps and 0 when it finds nothing to swap.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Elytra Swap puts an elytra or the best chestplate into the chest slot. */
class ElytraSwapTest {
    @TempDir
    Path dir;

    @Test
    void commandAndKeySwapBothWays() {
        TestGame game = TestGame.start(dir).input("/off elytra");
        assertTrue(game.client.player.getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA));
        assertEquals(List.of("[OFF] Elytra equipped", "[OFF] Swap completed"), game.lastChat(2));
        assertEquals("[OFF] Chestplate equipped", game.input("press G", "tick").lastChat());
        assertTrue(game.client.player.getItemBySlot(EquipmentSlot.CHEST).is(Items.DIAMOND_CHESTPLATE));
        assertTrue(game.client.player.getInventory().getItem(4).is(Items.ELYTRA), "the elytra takes the chestplate's slot");
    }

    @Test
    void theMostDurableChestPieceReturnsAndAMissingElytraIsNotFound() {
        TestGame game = TestGame.start(dir);
        Inventory inventory = game.client.player.getInventory();
        // A diamond chestplate has 528 durability, so 300 damage leaves 228, which is below the
        // iron chestplate's 240.
        inventory.getItem(4).setDamageValue(300);
        // Leggings are added beside the chest pieces, and the iron chestplate must still win.
        inventory.setItem(11, new ItemStack(Items.DIAMOND_LEGGINGS));
        inventory.setItem(12, new ItemStack(Items.ELYTRA));
        assertEquals(1, ClientCommandInternals.executeCommand("off elytra"));
        assertEquals(1, ClientCommandInternals.executeCommand("off elytra"));
        assertTrue(game.client.player.getItemBySlot(EquipmentSlot.CHEST).is(Items.IRON_CHESTPLATE), "240 left beats the diamond's 228");
        // With slots 9 and 12 emptied, no elytra is left to replace the worn iron chestplate, so
        // the command fails and prints two lines.
        inventory.setItem(9, ItemStack.EMPTY);
        inventory.setItem(12, ItemStack.EMPTY);
        assertEquals(0, ClientCommandInternals.executeCommand("off elytra"));
        assertEquals(List.of("[OFF] Elytra not found", "[OFF] Item not found"), game.lastChat(2));
    }
}
