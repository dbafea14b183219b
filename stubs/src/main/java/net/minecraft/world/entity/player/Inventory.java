// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 hotbar, 9-35 main, 36-39 armor (feet, legs, chest, head), 40 offhand. */
public class Inventory extends SimpleContainer {
    private int selected;

    public Inventory() {
        super(41);
    }

    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int selected) { this.selected = selected; }
    public ItemStack getSelectedItem() { return getItem(selected); }

    /** Puts the stack into the first slot that takes it (same item first, then empty); false when full. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
                ItemStack present = getItem(slot);
                if (pass == 0 && !present.isEmpty() && ItemStack.isSameItemSameComponents(present, stack)) {
                    int moved = Math.min(stack.getCount(), present.getMaxStackSize() - present.getCount());
                    present.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && present.isEmpty()) {
                    setItem(slot, stack.copy());
                    stack.setCount(0);
                }
            }
        }
        return stack.isEmpty();
    }
}
