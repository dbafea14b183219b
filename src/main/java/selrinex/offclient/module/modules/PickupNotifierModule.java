/*
 * Turns rises in per-item totals into notification rows that fade out at the right edge of the
 * screen. Each tick, onTick counts down and drops expired rows. It then compares a fresh snapshot,
 * keyed by item registry id, with the previous one and passes each positive difference to add,
 * which either merges it into a row with the same key or pushes a new row to the front of the
 * shared entries list. render draws the first rows of that list, newest on top. A null
 * previousInventory means the next snapshot only sets a baseline, so nothing is reported on that
 * tick.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.IntSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Reports items gained by comparing per-item totals of the inventory and the stack on the cursor
 * from one tick to the next. Any rise in an item's total is reported, whatever caused it.
 */
public final class PickupNotifierModule extends Module {
    private static final int BACKGROUND = 0xB0050B12;
    private static final int BORDER = 0xFF1D3B52;
    private static final int HOT = 0xFFFF4F8A;
    private static final int CYAN = 0xFF65E7FF;
    private static final int TEXT = 0xFFE6F3FF;
    /**
     * Converted to ticks at 20 per second wherever it is used, so the default of 4 gives rows an
     * 80-tick lifetime.
     */
    private final IntSetting durationSeconds = settings().add(new IntSetting(
            "duration_seconds", "Duration", "How long pickup notifications stay visible.", 4, 1, 12));
    private final IntSetting maxRows = settings().add(new IntSetting(
            "max_rows", "Rows", "Maximum notification rows on screen.", 5, 1, 10));
    private final BooleanSetting mergeSimilar = settings().add(new BooleanSetting(
            "merge_similar", "Merge Similar", "Merge repeated pickups of the same item.", true));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting(
            "chat_feedback", "Chat Messages", "Show a chat message when loot notifications are toggled.", true));
    /**
     * Newest row sits at index 0. render shows only the first maxRows rows, while add keeps up to
     * twice that many.
     */
    private final List<Entry> entries = new ArrayList<>();
    private Map<String, CountedStack> previousInventory;

    public PickupNotifierModule() {
        super("pickup_notifier", "Loot Notifications",
                "Shows compact OFF-style pickup and loot notifications.",
                "Уведомления о луте",
                "Показывает компактные OFF-уведомления о подобранных предметах.");
        setDefaultActive(false);
    }

    @Override public boolean persistsActive() { return true; }
    /**
     * Taking a baseline here stops items already carried from being reported as gains on the first
     * tick.
     */
    @Override protected void onActivate(Minecraft client) { previousInventory = snapshot(client); }
    @Override protected void onDeactivate(Minecraft client) { entries.clear(); previousInventory = null; }

    @Override
    protected void onTick(Minecraft client) {
        Iterator<Entry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            entry.ticks--;
            if (entry.ticks <= 0) {
                iterator.remove();
            }
        }
        // Without a player there is nothing to compare, so the baseline is dropped and rebuilt on
        // the next tick with a player.
        Map<String, CountedStack> current = snapshot(client);
        if (current == null) {
            previousInventory = null;
            return;
        }
        if (previousInventory == null) {
            previousInventory = current;
            return;
        }
        // Only keys present now are checked, so items that left the inventory are never reported.
        // Moving a stack between slots or onto the cursor leaves its total unchanged. For example,
        // 3 cobblestone before and 10 now gives gained = 7.
        for (Map.Entry<String, CountedStack> item : current.entrySet()) {
            int previous = previousInventory.getOrDefault(item.getKey(), CountedStack.EMPTY).count;
            int gained = item.getValue().count - previous;
            if (gained > 0) {
                add(item.getKey(), item.getValue().stack, gained);
            }
        }
        previousInventory = current;
    }

    public void render(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        if (!isActive() || client.player == null || client.gui.hud.isHidden() || entries.isEmpty()) return;
        Font font = client.font;
        int visibleRows = Math.min(maxRows.get(), entries.size());
        int width = 112;
        for (int i = 0; i < visibleRows; i++) {
            // Width starts at 112 and grows to fit the widest visible label plus 28 pixels for the
            // icon and padding.
            width = Math.max(width, 28 + font.width(entries.get(i).label));
        }
        int x = graphics.guiWidth() - width - 6;
        int y = graphics.guiHeight() / 2 - 38;
        int row = 24;
        // Math.max keeps the divisor in the alpha calculation at least 1.
        int durationTicks = Math.max(1, durationSeconds.get() * 20);
        for (int i = 0; i < visibleRows; i++) {
            Entry entry = entries.get(i);
            // Alpha follows the remaining lifetime and is clamped to 60..255. With 80 ticks total,
            // a row at 40 ticks gets 40*255/80 = 127, and a row at 5 ticks gets 15, raised to 60.
            int alpha = Math.min(255, Math.max(60, entry.ticks * 255 / durationTicks));
            // Keeps the RGB of BACKGROUND and replaces only its alpha byte.
            int background = (alpha << 24) | (BACKGROUND & 0x00FFFFFF);
            graphics.fill(x + 2, y + 2, x + width + 2, y + row + 2, 0x66000000);
            graphics.fill(x, y, x + width, y + row, background);
            // The newest row gets the HOT outline and side bar, and older rows use BORDER and
            // CYAN.
            graphics.outline(x, y, width, row, i == 0 ? HOT : BORDER);
            graphics.fill(x + 1, y + 1, x + 3, y + row - 1, i == 0 ? HOT : CYAN);
            graphics.item(entry.stack, x + 6, y + 4);
            graphics.text(font, entry.label, x + 27, y + 8, TEXT, true);
            y += row + 4;
        }
    }

    private void add(String key, ItemStack stack, int amount) {
        // A merged row adds to its amount and restarts its timer but keeps its place in the list.
        if (mergeSimilar.get()) {
            for (Entry entry : entries) {
                if (entry.key.equals(key)) {
                    entry.amount += amount;
                    entry.ticks = durationSeconds.get() * 20;
                    entry.updateLabel();
                    return;
                }
            }
        }
        ItemStack copy = stack.copy();
        // The icon copy's count is clamped to 1..max stack size, while the label keeps the full
        // amount. A gain of 100 of a 64-stack item shows a 64 icon and "+100".
        copy.setCount(Math.max(1, Math.min(amount, copy.getMaxStackSize())));
        entries.add(0, new Entry(key, copy, amount, durationSeconds.get() * 20));
        // Trims the oldest rows from the end once the list exceeds twice maxRows.
        while (entries.size() > maxRows.get() * 2) {
            entries.remove(entries.size() - 1);
        }
    }

    private static Map<String, CountedStack> snapshot(Minecraft client) {
        if (client.player == null) return null;
        Inventory inventory = client.player.getInventory();
        Map<String, CountedStack> counts = new HashMap<>();
        // The index past the last slot stands for the stack on the cursor, which is still the player's.
        for (int slot = 0; slot <= inventory.getContainerSize(); slot++) {
            ItemStack stack = slot < inventory.getContainerSize() ? inventory.getItem(slot) : client.player.containerMenu.getCarried();
            if (stack.isEmpty()) continue;
            // Stacks of the same item with different components share one key. The first stack
            // found is copied as the representative for the icon and name.
            String key = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            CountedStack counted = counts.get(key);
            if (counted == null) {
                counts.put(key, new CountedStack(stack.copy(), stack.getCount()));
            } else {
                counted.count += stack.getCount();
            }
        }
        return counts;
    }

    public IntSetting durationSeconds() { return durationSeconds; }
    public IntSetting maxRows() { return maxRows; }
    public BooleanSetting mergeSimilar() { return mergeSimilar; }
    public BooleanSetting chatFeedback() { return chatFeedback; }

    private static final class CountedStack {
        /**
         * Default for keys missing from the previous snapshot, so a new item counts its whole
         * total as gained.
         */
        private static final CountedStack EMPTY = new CountedStack(ItemStack.EMPTY, 0);
        private final ItemStack stack;
        private int count;

        private CountedStack(ItemStack stack, int count) {
            this.stack = stack;
            this.count = count;
        }
    }

    private static final class Entry {
        private final String key;
        private final ItemStack stack;
        private int amount;
        private int ticks;
        private String label;

        private Entry(String key, ItemStack stack, int amount, int ticks) {
            this.key = key;
            this.stack = stack;
            this.amount = amount;
            this.ticks = ticks;
            updateLabel();
        }

        private void updateLabel() {
            // Builds text such as "+7 " followed by the stack's hover name. It is rebuilt whenever
            // amount changes.
            this.label = "+" + amount + " " + stack.getHoverName().getString();
        }
    }
}
