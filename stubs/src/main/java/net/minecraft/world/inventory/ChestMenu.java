// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** A chest's rows, then the player's main inventory and hotbar. */
public class ChestMenu extends AbstractContainerMenu {
    private final int rows;

    public ChestMenu(int containerId, Inventory inventory, Container chest) {
        super(containerId);
        this.rows = chest.getContainerSize() / 9;
        for (int i = 0; i < rows * 9; i++) addSlot(new Slot(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        int top = (rows - 4) * 18 + 103;
        for (int i = 9; i < 36; i++) addSlot(new Slot(inventory, i, 8 + (i - 9) % 9 * 18, top + (i - 9) / 9 * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, top + 58));
    }

    public int getRowCount() { return rows; }

    @Override
    public void quickMoveStack(Player player, int index) {
        if (index < rows * 9) moveSlot(index, rows * 9, slots.size(), true);
        else moveSlot(index, 0, rows * 9, false);
    }
}
