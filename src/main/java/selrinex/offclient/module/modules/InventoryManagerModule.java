/*
 * Sorts the slots of the open container screen by planning slot swaps and then carrying them out
 * over later ticks. sort checks that a container screen is open and the cursor is empty, chooses
 * the slots with findSortableSlots, and plans swaps on stack copies in buildSwaps using the order
 * from stackComparator. It queues the swaps under the menu's container id, and onTick performs one
 * swap every second tick as three pickup clicks. onTick drops the queue if the open menu changes
 * or an item is carried.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.ClientLanguage;
import selrinex.offclient.OffChat;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.EnumSetting;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class InventoryManagerModule extends Module {
    /**
     * Set by the constructor, so it refers to the most recently built module; handleSortKey does
     * nothing while it is null.
     */
    private static InventoryManagerModule instance;
    private static KeyMapping sortKey;

    public enum SortMode { ITEM_ID, DISPLAY_NAME }

    private final BooleanSetting includeHotbar = settings().add(new BooleanSetting(
            "include_hotbar", "Include Hotbar", "Include hotbar slots while sorting player inventory.", false));
    private final EnumSetting<SortMode> sortMode = settings().add(new EnumSetting<>(
            "sort_mode", "Sort Mode", "Primary sorting rule.", SortMode.class, SortMode.ITEM_ID));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting(
            "chat_feedback", "Chat Feedback", "Report sorting result in chat.", true));

    /**
     * Each queued swap assumes the slot contents left by the ones before it, so they must run
     * front to back.
     */
    private final ArrayDeque<Swap> pending = new ArrayDeque<>();
    /**
     * Container id of the menu the queue was planned for, or -1 when no sort is running.
     */
    private int pendingMenu = -1;
    private int waitTicks;

    public InventoryManagerModule() {
        super("inventory_manager", "Inventory Manager",
                "Sorts player inventory and storage while keeping the hotbar protected.",
                "Менеджер инвентаря",
                "Сортирует инвентарь и хранилища, не затрагивая хотбар.");
        instance = this;
        setDefaultActive(false);
    }

    @Override public boolean persistsActive() { return true; }
    /** onTick runs whatever the module's state, so a started sort finishes. */
    @Override public void tick(Minecraft client) { onTick(client); }

    /**
     * Returns false with a message when it cannot start, and true once a plan is queued, even an
     * empty one.
     */
    public boolean sort(Minecraft client) {
        if (client.player == null || client.gameMode == null
                || !(client.gui.screen() instanceof AbstractContainerScreen<?> screen)) {
            feedback(client, ClientLanguage.text("Open an inventory first", "Сначала открой инвентарь"), false);
            return false;
        }
        AbstractContainerMenu menu = screen.getMenu();
        if (!menu.getCarried().isEmpty()) {
            feedback(client, ClientLanguage.text("Put down the carried item", "Сначала положи предмет с курсора"), false);
            return false;
        }
        List<Slot> slots = findSortableSlots(client, menu);
        if (slots.size() < 2) {
            feedback(client, ClientLanguage.text("No sortable storage found", "Не найдено подходящее хранилище"), false);
            return false;
        }

        List<Swap> swaps = buildSwaps(slots);
        pending.clear();
        pending.addAll(swaps);
        pendingMenu = menu.containerId;
        waitTicks = 0;
        if (swaps.isEmpty()) {
            feedback(client, ClientLanguage.text("Already sorted", "Уже отсортировано"), true);
        } else {
            feedback(client, ClientLanguage.text("Sorting started", "Сортировка началась"), true);
        }
        return true;
    }

    @Override
    protected void onTick(Minecraft client) {
        if (pending.isEmpty() || client.player == null || client.gameMode == null) return;
        AbstractContainerMenu menu = client.player.containerMenu;
        // A changed container id means another screen is open, and a carried item would change
        // what the pickup clicks do, so either case abandons the rest of the queue.
        if (menu.containerId != pendingMenu || !menu.getCarried().isEmpty()) {
            pending.clear();
            pendingMenu = -1;
            return;
        }
        // With waitTicks at 0 this call only raises it to 1 and returns; the next call passes,
        // resets it and swaps, so swaps run every second tick.
        if (waitTicks++ < 1) return;
        waitTicks = 0;
        Swap swap = pending.removeFirst();
        // The clicks exchange the stacks through the cursor, for example stone in A and dirt in B:
        // the cursor takes stone, swaps it for dirt in B, then drops the dirt into A. buildSwaps
        // only pairs stacks of different items or components, so the middle click swaps instead of
        // merging.
        click(client, menu, swap.first);
        click(client, menu, swap.second);
        click(client, menu, swap.first);
        if (pending.isEmpty()) {
            feedback(client, ClientLanguage.text("Sorting complete", "Сортировка завершена"), true);
            pendingMenu = -1;
        }
    }

    private List<Slot> findSortableSlots(Minecraft client, AbstractContainerMenu menu) {
        // Identity map, so each container object forms its own group however containers compare
        // with equals.
        Map<Container, List<Slot>> externalGroups = new IdentityHashMap<>();
        for (Slot slot : menu.slots) {
            if (slot.container == client.player.getInventory() || slot.isFake()) continue;
            externalGroups.computeIfAbsent(slot.container, ignored -> new ArrayList<>()).add(slot);
        }
        // Only containers with at least 9 slots count as storage, and the largest one is used; a
        // menu whose only other container has three slots falls through to the player's inventory.
        List<Slot> external = externalGroups.values().stream()
                .filter(group -> group.size() >= 9)
                .max(Comparator.comparingInt(List::size))
                .orElse(List.of());
        // Storage slots the player may not take from are left out of the sort.
        if (!external.isEmpty()) return external.stream().filter(slot -> slot.mayPickup(client.player)).toList();

        // Player inventory slots by container index from 9, or from 0 with includeHotbar, up to
        // 35, so hotbar slots 0 to 8 stay put unless that setting is on.
        return menu.slots.stream()
                .filter(slot -> slot.container == client.player.getInventory())
                .filter(slot -> slot.getContainerSlot() >= (includeHotbar.get() ? 0 : 9))
                .filter(slot -> slot.getContainerSlot() <= 35)
                .toList();
    }

    /**
     * Simulates a selection sort on copies of the stacks. Each position takes the first later
     * stack of its sorted target's item and components that both slots accept. Pickup clicks merge
     * two stacks of one item instead of swapping them, so a position already holding that item
     * keeps its stack whatever the count. The working list is swapped as well, so later positions
     * see the result. A position with no such source is left as it is.
     */
    private List<Swap> buildSwaps(List<Slot> slots) {
        // The copies keep the plan from touching the live stacks. For example, stone, dirt and an
        // empty slot under ITEM_ID give the desired order dirt, stone, empty. Position 0 finds
        // dirt at 1, so one swap is planned, and positions 1 and 2 then already match.
        List<ItemStack> current = slots.stream().map(slot -> slot.getItem().copy()).toList();
        List<ItemStack> working = new ArrayList<>(current);
        List<ItemStack> desired = new ArrayList<>(current);
        desired.sort(stackComparator());
        List<Swap> swaps = new ArrayList<>();

        for (int i = 0; i < working.size(); i++) {
            if (ItemStack.isSameItemSameComponents(working.get(i), desired.get(i))) continue;
            int source = -1;
            for (int j = i + 1; j < working.size(); j++) {
                if (ItemStack.isSameItemSameComponents(working.get(j), desired.get(i))
                        && canSwap(slots.get(i), slots.get(j), working.get(i), working.get(j))) {
                    source = j;
                    break;
                }
            }
            if (source < 0) continue;
            // Stores menu slot indices, the numbers the click calls send, not container slot
            // indices.
            swaps.add(new Swap(slots.get(i).index, slots.get(source).index));
            ItemStack temporary = working.get(i);
            working.set(i, working.get(source));
            working.set(source, temporary);
        }
        return swaps;
    }

    private Comparator<ItemStack> stackComparator() {
        // Item ids compare as registry key text, namespace then path; display names compare
        // ignoring case.
        Comparator<ItemStack> itemId = Comparator.comparing(stack -> stack.isEmpty() ? "~" : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        Comparator<ItemStack> name = Comparator.comparing(stack -> stack.isEmpty() ? "~" : stack.getHoverName().getString(), String.CASE_INSENSITIVE_ORDER);
        // DISPLAY_NAME breaks name ties by item id; ITEM_ID breaks id ties by name.
        Comparator<ItemStack> primary = sortMode.get() == SortMode.DISPLAY_NAME
                ? name.thenComparing(itemId) : itemId.thenComparing(name);
        // Non-empty stacks come first because false orders before true. Equal keys fall back to
        // damage, then component hash, then larger count first; buildSwaps leaves stacks of one
        // item where they lie, whatever their counts.
        return Comparator.comparing(ItemStack::isEmpty)
                .thenComparing(primary)
                .thenComparingInt(ItemStack::getDamageValue)
                .thenComparingInt(stack -> stack.getComponents().hashCode())
                .thenComparing(Comparator.comparingInt(ItemStack::getCount).reversed());
    }

    /**
     * Each stack must be placeable in the other's slot; an empty stack needs no check, so a move
     * into an empty slot tests only the destination.
     */
    private static boolean canSwap(Slot first, Slot second, ItemStack firstStack, ItemStack secondStack) {
        return (secondStack.isEmpty() || first.mayPlace(secondStack))
                && (firstStack.isEmpty() || second.mayPlace(firstStack));
    }

    private static void click(Minecraft client, AbstractContainerMenu menu, int slot) {
        client.gameMode.handleContainerInput(menu.containerId, slot, 0, ContainerInput.PICKUP, client.player);
    }

    private void feedback(Minecraft client, String message, boolean success) {
        if (chatFeedback.get()) OffChat.info(client, message);
    }

    /**
     * Cycles the modes in declaration order, wrapping from the last back to ITEM_ID.
     */
    public void nextSortMode() { SortMode[] values = SortMode.values(); sortMode.set(values[(sortMode.get().ordinal() + 1) % values.length]); }
    public static void bindSortKey(KeyMapping key) { sortKey = key; }
    /**
     * Returns sort's result when the event matches the bound key, and false otherwise, including
     * before a key is bound.
     */
    public static boolean handleSortKey(Minecraft client, KeyEvent event) {
        if (instance != null && sortKey != null && sortKey.matches(event)) return instance.sort(client);
        return false;
    }

    public BooleanSetting includeHotbar() { return includeHotbar; }
    public SortMode sortMode() { return sortMode.get(); }
    public BooleanSetting chatFeedback() { return chatFeedback; }

    private record Swap(int first, int second) {}
}
