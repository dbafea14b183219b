package selrinex.offclient.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.Equippable;

/**
 * Inventory moves done as container clicks on the player's own inventory menu, so the server
 * sees ordinary clicks.
 *
 * Inventory slots: 0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand. Inventory menu slots: 6 chest
 * armor, 9-35 main, 36-44 hotbar.
 */
public final class InventoryActions {
    private static final int CHEST_MENU_SLOT = 6;
    private static final int OFFHAND_BUTTON = 40;
    private static final int LAST_STORAGE_SLOT = 35;

    private InventoryActions() {
    }

    /** Total count over every inventory slot, armor and offhand included. */
    public static int count(Player player, Item item) {
        Inventory inventory = player.getInventory();
        int total = 0;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack.is(item)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    /** The first hotbar or main slot (0-35) holding the item, or -1. */
    public static int find(Player player, Item item) {
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot <= LAST_STORAGE_SLOT; slot++) {
            if (inventory.getItem(slot).is(item)) {
                return slot;
            }
        }
        return -1;
    }

    /** Swaps inventory slot 0-35 with the offhand (SWAP, button 40). */
    public static void moveToOffhand(Minecraft client, int slot) {
        LocalPlayer player = client.player;
        if (player == null || client.gameMode == null || !isStorageSlot(slot)) {
            return;
        }
        InventoryMenu menu = player.inventoryMenu;
        client.gameMode.handleContainerInput(menu.containerId, menuSlot(slot), OFFHAND_BUTTON, ContainerInput.SWAP, player);
    }

    /**
     * Puts the stack of inventory slot 0-35 into the chest armor slot with PICKUP clicks; the
     * chest item it replaces goes back to that slot. True when the chest slot then holds the item.
     */
    public static boolean equipChest(Minecraft client, int slot) {
        LocalPlayer player = client.player;
        if (player == null || client.gameMode == null || !isStorageSlot(slot)) {
            return false;
        }
        InventoryMenu menu = player.inventoryMenu;
        ItemStack stack = player.getInventory().getItem(slot);
        // Something already on the cursor would be dropped into the source slot by the first click.
        if (stack.isEmpty() || !menu.getCarried().isEmpty()) {
            return false;
        }
        Item item = stack.getItem();
        int source = menuSlot(slot);
        click(client, player, menu, source);
        click(client, player, menu, CHEST_MENU_SLOT);
        // Старый нагрудник (или отвергнутый стек) возвращается на место источника.
        if (!menu.getCarried().isEmpty()) {
            click(client, player, menu, source);
        }
        return player.getItemBySlot(EquipmentSlot.CHEST).is(item);
    }

    /**
     * The slot (0-35) of the chest-slot equippable other than an elytra with the most durability
     * left (max damage - damage), or -1. The first one wins a tie.
     */
    public static int findBestChestplate(Player player) {
        Inventory inventory = player.getInventory();
        int best = -1;
        int bestDurability = Integer.MIN_VALUE;
        for (int slot = 0; slot <= LAST_STORAGE_SLOT; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack.isEmpty() || stack.is(Items.ELYTRA)) {
                continue;
            }
            Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
            if (equippable == null || equippable.slot() != EquipmentSlot.CHEST) {
                continue;
            }
            int durability = stack.getMaxDamage() - stack.getDamageValue();
            if (durability > bestDurability) {
                best = slot;
                bestDurability = durability;
            }
        }
        return best;
    }

    private static boolean isStorageSlot(int slot) {
        return slot >= 0 && slot <= LAST_STORAGE_SLOT;
    }

    // Hotbar 0-8 sits at menu slots 36-44; main slots 9-35 keep their numbers.
    private static int menuSlot(int inventorySlot) {
        return inventorySlot < 9 ? inventorySlot + 36 : inventorySlot;
    }

    private static void click(Minecraft client, LocalPlayer player, InventoryMenu menu, int menuSlot) {
        client.gameMode.handleContainerInput(menu.containerId, menuSlot, 0, ContainerInput.PICKUP, player);
    }
}
