// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Slots of an open container and the stack on the cursor; clicks really move stacks. */
public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack carried) { this.carried = carried; }

    /** Moves the stack of a slot to the other part of the menu. */
    public abstract void quickMoveStack(Player player, int index);

    public void clicked(int index, int button, ContainerInput input, Player player) {
        if (index < 0 || index >= slots.size()) {
            // A pickup click outside the menu just empties the cursor here, whereas Minecraft
            // drops the carried stack, or one item on a right click, into the world.
            if (input == ContainerInput.PICKUP && index == -999) carried = ItemStack.EMPTY;
            return;
        }
        Slot slot = slots.get(index);
        switch (input) {
            case PICKUP -> pickup(slot, button, player);
            case QUICK_MOVE -> quickMoveStack(player, index);
            case SWAP -> swap(slot, button, player);
            // Every other input does nothing in this stub, whereas Minecraft also handles
            // throwing, cloning, collecting and dragging.
            default -> { }
        }
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (inSlot.isEmpty() || !slot.mayPickup(player)) return;
            int amount = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
            carried = inSlot.split(amount);
            if (inSlot.isEmpty()) slot.set(ItemStack.EMPTY);
            return;
        }
        if (!slot.mayPlace(carried)) return;
        if (inSlot.isEmpty()) {
            int amount = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried));
            slot.set(carried.split(amount));
        } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
            int room = slot.getMaxStackSize(inSlot) - inSlot.getCount();
            int amount = Math.min(room, button == 0 ? carried.getCount() : 1);
            inSlot.grow(amount);
            carried.shrink(amount);
        } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
            slot.set(carried);
            carried = inSlot;
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    private void swap(Slot slot, int button, Player player) {
        int inventorySlot = button == 40 ? 40 : button;
        if (inventorySlot < 0 || inventorySlot > 8 && inventorySlot != 40) return;
        ItemStack other = player.getInventory().getItem(inventorySlot);
        ItemStack inSlot = slot.getItem();
        if (!other.isEmpty() && !slot.mayPlace(other)) return;
        slot.set(other);
        player.getInventory().setItem(inventorySlot, inSlot);
    }

    /** Merges into same stacks of start..end-1, then fills the first empty slot; false when nothing moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot target = slots.get(reverse ? end - 1 - i : start + i);
                ItemStack present = target.getItem();
                if (pass == 0 && !present.isEmpty() && ItemStack.isSameItemSameComponents(present, stack)) {
                    int moved = Math.min(stack.getCount(), target.getMaxStackSize(present) - present.getCount());
                    present.grow(Math.max(0, moved));
                    stack.shrink(Math.max(0, moved));
                } else if (pass == 1 && present.isEmpty() && target.mayPlace(stack)) {
                    target.set(stack.split(Math.min(stack.getCount(), target.getMaxStackSize(stack))));
                }
            }
        }
        return stack.getCount() != before;
    }

    /** Quick move of one slot into slots start..end-1; the slot is emptied when all moved. */
    protected void moveSlot(int index, int start, int end, boolean reverse) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        if (stack.isEmpty()) return;
        moveItemStackTo(stack, start, end, reverse);
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
    }
}
