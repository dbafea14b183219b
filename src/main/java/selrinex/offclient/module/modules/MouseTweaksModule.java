/*
 * Adds mouse shortcuts to container screens by sending container clicks for the player. beginDrag
 * stores the button, menu id, cursor and shift state and the start slot in static fields, and
 * handleDrag acts on moves only for that same menu and button until resetDrag clears them. Right
 * drags drop one carried item per slot, while left drags quick-move each newly crossed stack.
 * handleScroll moves single items between the player's inventory and the other slots through
 * pushOne or pullOne, with findTarget choosing the slot on the opposite side.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public final class MouseTweaksModule extends Module {
    /**
     * Set by the constructor; enabled() is false while it is null, which keeps every static
     * handler idle.
     */
    private static MouseTweaksModule instance;

    private static int dragButton = -1;       // 0 = left, 1 = right
    private static int dragMenuId = -1;
    /**
     * A non-shift left drag only moves stacks when the cursor was empty at press time.
     */
    private static boolean dragStartedEmpty;
    private static boolean dragShift;
    private static boolean leftPrepared;
    private static Slot startSlot;
    private static Slot lastSlot;
    /**
     * Menu slot indices a left drag has handled, the start slot included, so each slot is acted on
     * once per drag.
     */
    private static final Set<Integer> visitedSlots = new HashSet<>();

    private final BooleanSetting rightDrag = settings().add(new BooleanSetting(
            "right_drag", "Right Drag",
            "Place one item in every slot crossed while holding RMB.", true));
    private final BooleanSetting leftDrag = settings().add(new BooleanSetting(
            "left_drag", "Left Drag",
            "Move crossed stacks between inventories while holding LMB.", true));
    private final BooleanSetting shiftDrag = settings().add(new BooleanSetting(
            "shift_drag", "Shift Drag",
            "Continue quick-moving stacks while Shift and LMB are held.", true));
    private final BooleanSetting wheelTransfer = settings().add(new BooleanSetting(
            "wheel_transfer", "Wheel Transfer",
            "Move one matching item between inventories with the wheel.", true));
    private final BooleanSetting reverseWheel = settings().add(new BooleanSetting(
            "reverse_wheel", "Reverse Wheel",
            "Reverse the wheel transfer direction.", false));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting(
            "chat_feedback", "Chat Messages",
            "Show a chat message when Mouse Tweaks is toggled.", true));

    public MouseTweaksModule() {
        super("mouse_tweaks", "Mouse Tweaks",
                "Adds fast drag and mouse-wheel inventory movement.",
                "Улучшенная мышь", "Добавляет быстрое перетаскивание и перенос колёсиком.");
        instance = this;
        setDefaultActive(false);
    }

    @Override public boolean persistsActive() { return true; }

    public static void beginDrag(AbstractContainerMenu menu, @Nullable Slot slot, MouseButtonEvent event) {
        // Only buttons 0 and 1 start a drag; any other button, or an inactive module, clears the
        // state so handleDrag ignores later moves.
        if (!enabled() || event.button() < 0 || event.button() > 1) {
            resetDrag();
            return;
        }
        dragButton = event.button();
        dragMenuId = menu.containerId;
        dragStartedEmpty = menu.getCarried().isEmpty();
        dragShift = event.hasShiftDown();
        leftPrepared = false;
        startSlot = slot;
        lastSlot = slot;
        visitedSlots.clear();
        if (slot != null) visitedSlots.add(slot.index);
    }

    public static boolean handleDrag(Minecraft client, AbstractContainerMenu menu,
                                     @Nullable Slot slot, MouseButtonEvent event) {
        if (!enabled() || dragMenuId != menu.containerId || dragButton != event.button()) return false;

        // Example: carrying 5 dirt across an empty slot, a stone slot and a dirt stack of 3, the
        // empty slot and the dirt stack get one each and 3 dirt stay on the cursor. This branch
        // returns true even when it places nothing.
        if (dragButton == 1 && instance.rightDrag.get()) {
            // One right-button PICKUP places one carried item in an empty slot or on the same item
            // with room; on another item it would swap the stacks. lastSlot stops the slot under the
            // pointer from getting another while the pointer rests there, but re-entering the slot
            // later places again.
            if (slot == null || slot == lastSlot || menu.getCarried().isEmpty()) return true;
            lastSlot = slot;
            ItemStack held = slot.getItem();
            if (slot.mayPlace(menu.getCarried()) && (held.isEmpty()
                    || ItemStack.isSameItemSameComponents(held, menu.getCarried()) && held.getCount() < slot.getMaxStackSize(held))) {
                click(client, menu, slot, 1, ContainerInput.PICKUP);
            }
            return true;
        }

        if (dragButton == 0 && slot != null && !visitedSlots.contains(slot.index)) {
            visitedSlots.add(slot.index);
            if ((dragShift || event.hasShiftDown()) && instance.shiftDrag.get()) {
                if (slot.hasItem()) click(client, menu, slot, 0, ContainerInput.QUICK_MOVE);
                return true;
            }
            // Without the setting, or when the press began with a carried item, this returns
            // false.
            if (!instance.leftDrag.get() || !dragStartedEmpty) return false;
            // On the first new slot, any item now on the cursor is clicked back into the start
            // slot. If that slot then holds an item, a quick move sends it across, so the start
            // stack moves like the others.
            if (!leftPrepared) {
                leftPrepared = true;
                if (startSlot != null && !menu.getCarried().isEmpty()) {
                    click(client, menu, startSlot, 0, ContainerInput.PICKUP);
                    if (startSlot.hasItem()) {
                        click(client, menu, startSlot, 0, ContainerInput.QUICK_MOVE);
                    }
                }
            }
            if (menu.getCarried().isEmpty() && slot.hasItem()) {
                click(client, menu, slot, 0, ContainerInput.QUICK_MOVE);
            }
            return true;
        }

        // A move onto no slot or an already visited one ends here: true for a left drag while
        // either left setting is on, and false otherwise, including a right drag with rightDrag
        // off.
        return dragButton == 0 && (instance.leftDrag.get() || instance.shiftDrag.get());
    }

    public static boolean handleScroll(Minecraft client, AbstractContainerMenu menu,
                                       @Nullable Slot selected, double vertical) {
        // Once these checks pass, the method returns true whether or not an item moved.
        if (!enabled() || !instance.wheelTransfer.get() || selected == null || vertical == 0 || client.player == null) return false;
        if (selected.isFake()) return false;
        // Positive vertical pulls into the selected slot and negative pushes out of it;
        // reverseWheel swaps the two.
        int direction = vertical > 0 ? 1 : -1;
        if (instance.reverseWheel.get()) direction = -direction;
        // One move per rounded wheel unit, at least one, so 0.4 gives 1 and 2.6 gives 3; the loop
        // stops at the first move that fails.
        int steps = Math.max(1, (int) Math.round(Math.abs(vertical)));
        for (int i = 0; i < steps; i++) {
            boolean moved = direction < 0 ? pushOne(client, menu, selected) : pullOne(client, menu, selected);
            if (!moved) break;
        }
        return true;
    }

    public static void resetDrag() {
        dragButton = -1; dragMenuId = -1; dragStartedEmpty = false; dragShift = false;
        leftPrepared = false; startSlot = null; lastSlot = null; visitedSlots.clear();
    }

    /**
     * The whole stack is picked up, a right click drops one on the target, and the rest goes back.
     * For example, 10 dirt leaves 9 in source; with a single item the cursor is already empty, so
     * no third click is sent.
     */
    private static boolean pushOne(Minecraft client, AbstractContainerMenu menu, Slot source) {
        if (!menu.getCarried().isEmpty()) return false;
        ItemStack sourceStack = source.getItem();
        if (sourceStack.isEmpty()) return false;
        Slot target = findTarget(client, menu, source, sourceStack, false);
        if (target == null) return false;
        click(client, menu, source, 0, ContainerInput.PICKUP);
        click(client, menu, target, 1, ContainerInput.PICKUP);
        if (!menu.getCarried().isEmpty()) click(client, menu, source, 0, ContainerInput.PICKUP);
        return true;
    }

    /**
     * Mirrors pushOne: the target needs room below its maximum, and one item of a matching stack
     * from the other side moves onto it while the rest returns.
     */
    private static boolean pullOne(Minecraft client, AbstractContainerMenu menu, Slot target) {
        if (!menu.getCarried().isEmpty()) return false;
        ItemStack targetStack = target.getItem();
        if (targetStack.isEmpty() || targetStack.getCount() >= target.getMaxStackSize(targetStack)) return false;
        Slot source = findTarget(client, menu, target, targetStack, true);
        if (source == null || source.getItem().isEmpty()) return false;
        click(client, menu, source, 0, ContainerInput.PICKUP);
        click(client, menu, target, 1, ContainerInput.PICKUP);
        if (!menu.getCarried().isEmpty()) click(client, menu, source, 0, ContainerInput.PICKUP);
        return true;
    }

    private static @Nullable Slot findTarget(Minecraft client, AbstractContainerMenu menu,
                                             Slot selected, ItemStack stack, boolean requireItem) {
        // Only slots on the other side of the player-inventory boundary from selected are
        // considered, scanning from the last menu slot to the first.
        boolean selectedIsPlayer = selected.container == client.player.getInventory();
        Slot empty = null;
        for (int index = menu.slots.size() - 1; index >= 0; index--) {
            Slot slot = menu.slots.get(index);
            if (slot == selected || slot.isFake()) continue;
            if ((slot.container == client.player.getInventory()) == selectedIsPlayer) continue;
            ItemStack candidate = slot.getItem();
            if (requireItem) {
                if (!candidate.isEmpty() && ItemStack.isSameItemSameComponents(candidate, stack)) return slot;
            } else if (slot.mayPlace(stack)) {
                if (!candidate.isEmpty() && ItemStack.isSameItemSameComponents(candidate, stack)
                        && candidate.getCount() < slot.getMaxStackSize(candidate)) return slot;
                if (candidate.isEmpty() && empty == null) empty = slot;
            }
        }
        return empty;
    }

    private static void click(Minecraft client, AbstractContainerMenu menu, Slot slot,
                              int button, ContainerInput type) {
        if (client.gameMode != null && client.player != null) {
            client.gameMode.handleContainerInput(menu.containerId, slot.index, button, type, client.player);
        }
    }

    private static boolean enabled() { return instance != null && instance.isActive(); }

    public BooleanSetting rightDrag() { return rightDrag; }
    public BooleanSetting leftDrag() { return leftDrag; }
    public BooleanSetting shiftDrag() { return shiftDrag; }
    public BooleanSetting wheelTransfer() { return wheelTransfer; }
    public BooleanSetting reverseWheel() { return reverseWheel; }
    public BooleanSetting chatFeedback() { return chatFeedback; }
}
