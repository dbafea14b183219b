// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.inventory;

import java.util.Arrays;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

/** 0 craft result, 1-4 craft grid, 5-8 armor (head..feet), 9-35 main, 36-44 hotbar, 45 offhand. */
public class InventoryMenu extends AbstractContainerMenu {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public InventoryMenu(Inventory inventory) {
        super(0);
        SimpleContainer crafting = new SimpleContainer(5);
        // A plain slot that crafts nothing when taken from, unlike Minecraft's crafting result
        // slot.
        addSlot(new Slot(crafting, 0, 154, 28) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });
        for (int i = 0; i < 4; i++) addSlot(new Slot(crafting, i + 1, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) {
            EquipmentSlot armor = ARMOR[i];
            addSlot(new Slot(inventory, armor.inventorySlot(), 8, 8 + i * 18) {
                @Override public boolean mayPlace(ItemStack stack) {
                    Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
                    return equippable != null && equippable.slot() == armor;
                }

                @Override public int getMaxStackSize() { return 1; }
            });
        }
        for (int i = 9; i < 36; i++) addSlot(new Slot(inventory, i, 8 + (i - 9) % 9 * 18, 84 + (i - 9) / 9 * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    /**
     * Returns nothing here, while Minecraft's quickMoveStack returns the moved stack, and this one
     * never routes an item to the offhand slot 45.
     */
    @Override
    public void quickMoveStack(Player player, int index) {
        ItemStack stack = getSlot(index).getItem();
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        // Armor from the inventory goes to its empty armor slot first.
        int armorIndex = equippable == null ? -1 : 5 + Arrays.asList(ARMOR).indexOf(equippable.slot());
        if (index >= 9 && armorIndex >= 5 && !getSlot(armorIndex).hasItem()) {
            moveSlot(index, armorIndex, armorIndex + 1, false);
            return;
        }
        if (index < 9 || index == 45) moveSlot(index, 9, 45, false);
        else if (index < 36) moveSlot(index, 36, 45, false);
        else moveSlot(index, 9, 36, false);
    }
}
