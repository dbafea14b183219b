/*
 * Draws the OFF panel and turns mouse and key input into module changes. The constructor pairs
 * modules with key mappings for the left list. select() turns the chosen module into wrapped
 * description lines and Row closures, and each row click, number-row wheel step or accepted Enter
 * calls into the module and then the save callback. Drawing and hit-testing share the layout
 * constants and the left/top origin set in init(), so what is drawn and what is clickable stay
 * aligned. Two modes change input: typing, where keys edit a text buffer, and placing, where the
 * next click positions a HUD panel.
 */
package selrinex.offclient.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

import selrinex.offclient.ClientLanguage;
import selrinex.offclient.module.Module;
import selrinex.offclient.module.modules.ArmorHudModule;
import selrinex.offclient.module.modules.AutoClickerModule;
import selrinex.offclient.module.modules.AutoTotemModule;
import selrinex.offclient.module.modules.BetterDebugModule;
import selrinex.offclient.module.modules.ChatToolsModule;
import selrinex.offclient.module.modules.EffectTimerModule;
import selrinex.offclient.module.modules.ElytraSwapModule;
import selrinex.offclient.module.modules.FoodInfoModule;
import selrinex.offclient.module.modules.FullbrightModule;
import selrinex.offclient.module.modules.GearTooltipModule;
import selrinex.offclient.module.modules.HealthHeartsModule;
import selrinex.offclient.module.modules.InventoryManagerModule;
import selrinex.offclient.module.modules.MouseTweaksModule;
import selrinex.offclient.module.modules.PickupNotifierModule;
import selrinex.offclient.module.modules.PingDisplayModule;
import selrinex.offclient.module.modules.TargetInfoModule;
import selrinex.offclient.module.modules.ZoomModule;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.ColorSetting;
import selrinex.offclient.settings.EnumSetting;
import selrinex.offclient.settings.IntSetting;
import selrinex.offclient.settings.Setting;

/**
 * The OFF panel, drawn like the mod's HUD panels: every module with its state and key on the
 * left, the selected module's description and settings on the right. Settings change only
 * through the modules' own public methods and setting accessors, and every change runs the save
 * callback.
 */
public final class OffClientScreen extends Screen {
    /**
     * Colours are ARGB with alpha in the top byte, so BODY is partly see-through while the others
     * are opaque.
     */
    private static final int BODY = 0xD0050B12;
    private static final int BORDER = 0xFF1A3044;
    private static final int CYAN = 0xFF55E9FF;
    private static final int PINK = 0xFFFF4F8A;
    private static final int TEXT = 0xFFE6F3FF;
    private static final int MUTED = 0xFF8AA6B8;
    private static final int GREEN = 0xFF66E080;
    private static final int RED = 0xFFFF4F6D;
    private static final int YELLOW = 0xFFFFE066;
    // The layout is in panel coordinates; the panel is centred on the screen (at 4,4 on 480x270).
    private static final int PANEL_WIDTH = 472;
    /**
     * visibleRows() subtracts a 4-pixel bottom margin from this height when fitting settings rows.
     */
    private static final int PANEL_HEIGHT = 262;
    /**
     * X of the divider between the module list and the settings column; list clicks count only
     * left of it, and the selection highlight stops 2 pixels short of it.
     */
    private static final int SPLIT = 240;
    /**
     * Y of the first module row and also of the first description line on the right, so both
     * columns start level.
     */
    private static final int LIST_TOP = 18;
    /**
     * Pitch of the module list: the 18 entries (17 modules plus the sort row) reach y = 18 + 17 *
     * 12 = 222, inside the 262-pixel panel.
     */
    private static final int LIST_ROW = 12;
    /**
     * Left edge of the settings column; descriptions wrap to 472 - 246 - 6 = 220 pixels.
     */
    private static final int SETTINGS_X = 246;
    /**
     * Line pitch for both description lines and settings rows, so each extra description line
     * pushes the rows down by 10 pixels.
     */
    private static final int SETTINGS_ROW = 10;
    /**
     * Longest text charTyped will collect; further characters are dropped but still consumed.
     */
    private static final int MAX_TYPED = 16;

    /** A line of the module list; the sort row shows Inventory Manager's sort key. */
    private record Entry(Module module, KeyMapping key, boolean sort) {
    }

    /**
     * A settings line. click gets +1 for a left click or the wheel up, -1 for a right click or the
     * wheel down; number rows also take the wheel; typed rows take text applied with Enter.
     */
    private record Row(String label, Supplier<String> value, IntConsumer click, boolean number, Predicate<String> typed) {
    }

    /** Where a HUD panel goes, as setManualPosition takes it. */
    private interface Placement {
        /**
         * Gets the raw screen coordinates of the click, not panel coordinates, plus the current
         * screen size.
         */
        void at(int mouseX, int mouseY, int screenWidth, int screenHeight);
    }

    /**
     * Display order of the left list; mouseClicked maps a row index straight into it, so this
     * order is also the hit-test order.
     */
    private final List<Entry> entries = new ArrayList<>();
    /**
     * These module fields are kept to recognise the modules by identity in rows(), next() and
     * drawPanel when choosing their special rows.
     */
    private final AutoTotemModule autoTotem;
    private final ElytraSwapModule elytraSwap;
    private final AutoClickerModule autoClicker;
    private final HealthHeartsModule healthHearts;
    private final BetterDebugModule betterDebug;
    private final InventoryManagerModule inventoryManager;
    private final EffectTimerModule effectTimer;
    private final PingDisplayModule pingDisplay;
    private final TargetInfoModule targetInfo;
    private final GearTooltipModule gearTooltip;
    /**
     * Compared against key events so the key that opens the panel also closes it.
     */
    private final KeyMapping panelKey;
    /**
     * Run after every change made through the panel, including toggles and HUD placement, but not
     * after a refused typed value.
     */
    private final Runnable save;
    /**
     * Never null: set to the first module in the constructor and replaced only by select().
     */
    private Module selected;
    /**
     * Wrapped description of the selected module; its line count decides where the settings rows
     * start.
     */
    private List<String> description = List.of();
    private List<Row> rows = List.of();
    /**
     * Index of the first settings row drawn; mouseScrolled keeps it between 0 and rows.size() -
     * visibleRows().
     */
    private int scroll;
    /**
     * Row whose text is being entered, or null; while it is set, keys go to the buffer instead of
     * the screen.
     */
    private Row typing;
    /**
     * Buffer for the typing row; reset to empty each time typing starts.
     */
    private String typed = "";
    /**
     * Row whose last typed value the module rejected; it keeps a marker until another row is
     * clicked or a module is selected.
     */
    private Row refused;
    /**
     * Non-null while waiting for the click that places a HUD panel; the panel body is hidden
     * meanwhile.
     */
    private Placement placing;
    /**
     * Screen position of the panel's top-left corner, used to translate drawing and to turn mouse
     * positions into panel coordinates.
     */
    private int left;
    private int top;

    /**
     * Modules and keys come as two parallel lists in the same order; each module becomes one list
     * entry, and Inventory Manager is followed by an extra entry for its sort key.
     */
    public OffClientScreen(FullbrightModule fullbright, AutoTotemModule autoTotem, ElytraSwapModule elytraSwap,
                           AutoClickerModule autoClicker, ArmorHudModule armorHud, HealthHeartsModule healthHearts,
                           BetterDebugModule betterDebug, MouseTweaksModule mouseTweaks, InventoryManagerModule inventoryManager,
                           EffectTimerModule effectTimer, FoodInfoModule foodInfo, ChatToolsModule chatTools,
                           PingDisplayModule pingDisplay, TargetInfoModule targetInfo, ZoomModule zoom,
                           GearTooltipModule gearTooltip, PickupNotifierModule pickupNotifier,
                           KeyMapping fullbrightKey, KeyMapping autoTotemKey, KeyMapping elytraSwapKey, KeyMapping autoClickerKey,
                           KeyMapping armorHudKey, KeyMapping healthHeartsKey, KeyMapping betterDebugKey, KeyMapping mouseTweaksKey,
                           KeyMapping inventoryManagerKey, KeyMapping inventorySortKey, KeyMapping effectTimerKey, KeyMapping foodInfoKey,
                           KeyMapping chatToolsKey, KeyMapping pingDisplayKey, KeyMapping targetInfoKey, KeyMapping zoomKey, KeyMapping panelKey,
                           Runnable save) {
        super(Component.literal("OFF Client"));
        this.autoTotem = autoTotem;
        this.elytraSwap = elytraSwap;
        this.autoClicker = autoClicker;
        this.healthHearts = healthHearts;
        this.betterDebug = betterDebug;
        this.inventoryManager = inventoryManager;
        this.effectTimer = effectTimer;
        this.pingDisplay = pingDisplay;
        this.targetInfo = targetInfo;
        this.gearTooltip = gearTooltip;
        this.panelKey = panelKey;
        this.save = save;
        Module[] modules = {fullbright, autoTotem, elytraSwap, autoClicker, armorHud, healthHearts, betterDebug, mouseTweaks,
                inventoryManager, effectTimer, foodInfo, chatTools, pingDisplay, targetInfo, zoom, gearTooltip, pickupNotifier};
        // Gear Tooltip and Loot Notifications have no key mapping.
        KeyMapping[] keys = {fullbrightKey, autoTotemKey, elytraSwapKey, autoClickerKey, armorHudKey, healthHeartsKey, betterDebugKey,
                mouseTweaksKey, inventoryManagerKey, effectTimerKey, foodInfoKey, chatToolsKey, pingDisplayKey, targetInfoKey, zoomKey, null, null};
        // Index i of keys belongs to index i of modules, so both arrays must keep the same order
        // and length; the sort entry is inserted right after Inventory Manager, pushing every
        // later module down one row.
        for (int i = 0; i < modules.length; i++) {
            entries.add(new Entry(modules[i], keys[i], false));
            if (modules[i] == inventoryManager) entries.add(new Entry(inventoryManager, inventorySortKey, true));
        }
        // Only the selection is set here; the description and rows are built by init() through
        // select().
        selected = fullbright;
    }

    @Override
    protected void init() {
        // Centres the panel, but a screen smaller than it pins the panel to 0 instead of a
        // negative offset: width 400 gives (400 - 472) / 2 = -36, clamped to 0.
        left = Math.max(0, (width - PANEL_WIDTH) / 2);
        top = Math.max(0, (height - PANEL_HEIGHT) / 2);
        // init() runs again on every resize, and select() resets scroll, typing and the refused
        // marker, so an unfinished typed value is dropped when the window changes size.
        select(selected);
    }

    /**
     * Rebuilds everything that depends on the module and clears per-row state, since the old Row
     * objects are not in the new list.
     */
    private void select(Module module) {
        selected = module;
        description = wrap(module.description(), PANEL_WIDTH - SETTINGS_X - 6);
        rows = rows(module);
        scroll = 0;
        typing = null;
        refused = null;
    }

    private static String text(String english, String russian) {
        return ClientLanguage.text(english, russian);
    }

    private static String onOff(boolean on) {
        return on ? "ON" : "OFF";
    }

    /** The rows of a module: its settings in order, each through the module's own methods where it has them. */
    private List<Row> rows(Module module) {
        List<Row> rows = new ArrayList<>();
        // Auto Totem gets a read-only count above its settings; a null click makes the row inert
        // and muted.
        if (module == autoTotem) rows.add(new Row(text("Totems", "Тотемы"), () -> String.valueOf(autoTotem.totems()), null, false, null));
        for (Setting setting : module.settings()) {
            String name = setting.name();
            // The button comes from the id before its first underscore, upper-cased: jump_spamming
            // gives JUMP; an id with no matching constant makes valueOf throw.
            if (module == autoClicker && setting.id().endsWith("_spamming")) {
                AutoClickerModule.ButtonTarget target = AutoClickerModule.ButtonTarget.valueOf(
                        setting.id().substring(0, setting.id().indexOf('_')).toUpperCase(Locale.ROOT));
                // Jump stays at HOLD (nextClickMode leaves it), so its row is read-only.
                rows.add(cycle(name, () -> autoClicker.clickMode(target).name(),
                        target == AutoClickerModule.ButtonTarget.JUMP ? null : () -> autoClicker.nextClickMode(target)));
            } else if (setting instanceof BooleanSetting flag) {
                // The step is ignored, so a left or a right click both flip the flag.
                rows.add(new Row(name, () -> onOff(flag.get()), step -> flag.set(!flag.get()), false, null));
            } else if (setting instanceof IntSetting number) {
                // IntSetting.set clamps, so a step never leaves the range.
                rows.add(new Row(name, () -> String.valueOf(number.get()), step -> number.set(number.get() + step), true, null));
            } else if (setting instanceof EnumSetting<?> choice) {
                // next() returns null for modules it does not know, which leaves the row
                // read-only.
                rows.add(cycle(name, () -> choice.get().name(), next(module, setting.id())));
            } else if (module == betterDebug && setting instanceof ColorSetting color) {
                // The typed value goes to the module, whose boolean result decides whether the row
                // is marked refused.
                rows.add(new Row(name, () -> betterDebug.colorLabel(color), null, false, value -> betterDebug.setColorHex(color, value)));
            } else if (module == healthHearts && setting instanceof ColorSetting) {
                // Reads and writes through the module's number colour methods rather than through
                // the setting object itself.
                rows.add(new Row(name, healthHearts::numberColorLabel, null, false, healthHearts::setNumberColorHex));
            } else if (module == pingDisplay && setting instanceof ColorSetting color) {
                // The text colour setting maps to MANUAL; any other colour takes the constant
                // named by the second underscore-separated part of its id, upper-cased, so an id
                // shaped a_b_c maps to B.
                PingDisplayModule.ColorSlot slot = color == pingDisplay.pingTextColor() ? PingDisplayModule.ColorSlot.MANUAL
                        : PingDisplayModule.ColorSlot.valueOf(setting.id().split("_")[1].toUpperCase(Locale.ROOT));
                // The manual colour gets a cycling row before its HEX row, so this one setting
                // takes two rows.
                if (slot == PingDisplayModule.ColorSlot.MANUAL) rows.add(cycle(name, pingDisplay::pingTextColorLabel, pingDisplay::nextTextColor));
                rows.add(new Row(name + " HEX", () -> pingDisplay.colorLabel(slot), null, false, value -> pingDisplay.setColorHex(slot, value)));
            } else if (setting == pingDisplay.pingTextFormatString()) {
                rows.add(cycle(name, pingDisplay::pingTextFormatLabel, pingDisplay::nextFormat));
                // The setting's own rule: a format must include %d.
                rows.add(new Row(text("Custom Format", "Свой формат"), pingDisplay::pingTextFormatLabel, null, false, value -> {
                    // Without %d the setting stays unchanged, and false marks the row refused.
                    if (!value.contains("%d")) return false;
                    pingDisplay.pingTextFormatString().set(value);
                    return true;
                }));
            } else {
                // Any other setting is shown read-only as its JSON value in string form.
                rows.add(new Row(name, () -> setting.toJson().getAsString(), null, false, null));
            }
        }
        // Placing rows go after all settings, so they are the last rows of these two modules.
        if (module == targetInfo) rows.add(place(targetInfo::setManualPosition));
        if (module == gearTooltip) rows.add(place(gearTooltip::setManualPosition));
        return rows;
    }

    /**
     * Wraps a zero-argument cycler; the step is ignored, so left and right clicks advance the same
     * way, and a null cycler gives a read-only row.
     */
    private Row cycle(String label, Supplier<String> value, Runnable next) {
        return new Row(label, value, next == null ? null : step -> next.run(), false, null);
    }

    /** A placing row: the next click on the screen goes to the module's setManualPosition. */
    private Row place(Placement placement) {
        // Clicking only arms placing mode; the position change and the save happen on the
        // following click.
        return new Row(text("Panel Position", "Место панели"), () -> text("Place", "Указать"), step -> placing = placement, false, null);
    }

    /**
     * Health Hearts picks its cycler by setting id, and any id other than the two named falls to
     * the text colour; each other listed module has a single cycler used for all of its enum
     * settings.
     */
    private Runnable next(Module module, String id) {
        if (module == healthHearts) {
            return switch (id) {
                case "target_mode" -> healthHearts::nextTargetMode;
                case "indicator_type" -> healthHearts::nextIndicatorType;
                default -> healthHearts::nextTextColor;
            };
        }
        if (module == effectTimer) return effectTimer::nextStyle;
        if (module == inventoryManager) return inventoryManager::nextSortMode;
        if (module == targetInfo) return targetInfo::nextPosition;
        return null;
    }

    /**
     * Greedy word wrap on single spaces: words join the current line until its measured width
     * would exceed maxWidth, then start a new line; a lone word wider than maxWidth still gets its
     * own line unbroken, and empty text gives no lines.
     */
    private List<String> wrap(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && font.width(longer) > maxWidth) {
                lines.add(line);
                line = word;
            } else {
                line = longer;
            }
        }
        if (!line.isEmpty()) lines.add(line);
        return lines;
    }

    private int rowsTop() {
        // Rows start 4 pixels below the description: three description lines give 18 + 3 * 10 + 4
        // = 52.
        return LIST_TOP + description.size() * SETTINGS_ROW + 4;
    }

    private int visibleRows() {
        // How many rows fit above the bottom margin: with rowsTop 52, (262 - 4 - 52) / 10 = 20.
        return (PANEL_HEIGHT - 4 - rowsTop()) / SETTINGS_ROW;
    }

    private static String keyName(KeyMapping key) {
        // Entries without a mapping show a not-bound label instead of a key name.
        return key == null ? text("Not Bound", "Не назначена") : key.getTranslatedKeyMessage().getString();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Everything below draws in panel coordinates; the push/pop pair keeps the translation
        // from reaching later drawing.
        graphics.pose().pushMatrix();
        graphics.pose().translate(left, top);
        if (placing != null) {
            // The panel steps aside so the player sees where the HUD panel will go.
            String hint = text("Click where the panel goes, Esc cancels", "Нажмите, где будет панель, Esc - отмена");
            // Centred within the panel width at the panel's origin, not across the whole screen.
            graphics.text(font, hint, (PANEL_WIDTH - font.width(hint)) / 2, 6, CYAN, true);
        } else {
            drawPanel(graphics);
        }
        graphics.pose().popMatrix();
    }

    private void drawPanel(GuiGraphicsExtractor graphics) {
        // A dark copy offset by 3 pixels acts as a drop shadow under the body.
        graphics.fill(3, 3, PANEL_WIDTH + 3, PANEL_HEIGHT + 3, 0x66000000);
        graphics.fill(0, 0, PANEL_WIDTH, PANEL_HEIGHT, BODY);
        graphics.outline(0, 0, PANEL_WIDTH, PANEL_HEIGHT, BORDER);
        graphics.fill(1, 1, PANEL_WIDTH - 1, 3, CYAN);
        graphics.fill(1, 4, 4, PANEL_HEIGHT - 1, PINK);
        graphics.fill(SPLIT, 6, SPLIT + 1, PANEL_HEIGHT - 6, BORDER);
        graphics.text(font, "OFF Client", 9, 6, CYAN, false);
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            // Same pitch that mouseClicked uses, so the drawn row and its clickable band line up.
            int y = LIST_TOP + i * LIST_ROW;
            if (entry.sort()) {
                graphics.text(font, text("  Sort key", "  Сортировка"), 9, y, MUTED, false);
            } else {
                // The highlight starts 2 pixels above the text, matching the +2 in mouseClicked's
                // index; the sort row is never highlighted.
                if (entry.module() == selected) graphics.fill(6, y - 2, SPLIT - 2, y + LIST_ROW - 2, 0x3355E9FF);
                boolean on = entry.module().isActive();
                graphics.text(font, entry.module().name(), 9, y, TEXT, false);
                // Elytra Swap swaps at once; it has no state to show.
                if (entry.module() != elytraSwap) graphics.text(font, onOff(on), 158, y, on ? GREEN : RED, false);
            }
            // Key names start at x = 182, exactly where the 158-to-182 ON/OFF click zone ends.
            graphics.text(font, keyName(entry.key()), 182, y, MUTED, false);
        }

        graphics.text(font, selected.name(), SETTINGS_X, 6, CYAN, false);
        for (int i = 0; i < description.size(); i++) {
            graphics.text(font, description.get(i), SETTINGS_X, LIST_TOP + i * SETTINGS_ROW, MUTED, false);
        }
        int visible = visibleRows();
        // Only the window from scroll to scroll + visible is drawn, cut short by rows.size() when
        // fewer rows remain.
        for (int i = scroll; i < rows.size() && i < scroll + visible; i++) {
            Row row = rows.get(i);
            int y = rowsTop() + (i - scroll) * SETTINGS_ROW;
            // While typing, the buffer with a cursor replaces the value; a refused row keeps its
            // current value plus the marker.
            String value = row == typing ? typed + "_"
                    : row.value().get() + (row == refused ? " " + text("refused", "отклонено") : "");
            // ON and OFF colours come from the displayed text, so any value reading exactly ON or
            // OFF turns green or red; other values are cyan.
            int color = row == typing ? YELLOW : row == refused ? PINK
                    : value.equals("ON") ? GREEN : value.equals("OFF") ? RED : CYAN;
            // Rows with neither a click nor a typed handler get muted labels, marking them
            // read-only.
            boolean editable = row.click() != null || row.typed() != null;
            graphics.text(font, row.label(), SETTINGS_X, y, editable ? TEXT : MUTED, false);
            // Values are right-aligned 8 pixels from the panel's right edge.
            graphics.text(font, value, PANEL_WIDTH - 8 - font.width(value), y, color, false);
        }
        if (rows.size() > visible) {
            // A scroll bar beside the rows when the wheel can move them.
            int track = visible * SETTINGS_ROW;
            // Bar position and length scale the track by row counts: 30 rows, 20 visible and
            // scroll 5 give a 200-pixel track, a bar starting 200 * 5 / 30 = 33 pixels down and
            // 200 * 20 / 30 = 133 long.
            int barTop = rowsTop() + track * scroll / rows.size();
            graphics.fill(PANEL_WIDTH - 4, barTop, PANEL_WIDTH - 2, barTop + track * visible / rows.size(), CYAN);
        }
    }

    /** The settings row under a screen point, or null. */
    private Row rowAt(double mouseX, double mouseY) {
        // Mouse coordinates are shifted into panel space first, the same space drawPanel uses.
        double x = mouseX - left;
        double y = mouseY - top;
        if (x < SETTINGS_X - 2 || x >= PANEL_WIDTH || y < rowsTop()) return null;
        int index = (int) ((y - rowsTop()) / SETTINGS_ROW);
        // Only drawn rows count: a point below the last visible row, or past the end of the list,
        // hits nothing.
        return index < visibleRows() && scroll + index < rows.size() ? rows.get(scroll + index) : null;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Placing mode takes the very next click, with any button and anywhere, before any list or
        // row handling.
        if (placing != null) {
            placing.at((int) event.x(), (int) event.y(), width, height);
            placing = null;
            save.run();
            return true;
        }
        // Any other click ends typing without applying the buffer.
        typing = null;
        double x = event.x() - left;
        // Each entry covers panel y from 16 + 12 * i up to 28 + 12 * i: y = 30 gives (30 - 16) /
        // 12 = 1.17, entry 1. Math.floor keeps a click just above the first row negative so it is
        // rejected, where an int cast would truncate -0.5 to 0.
        int index = (int) Math.floor((event.y() - top - LIST_TOP + 2) / LIST_ROW);
        if (x >= 6 && x < SPLIT && index >= 0 && index < entries.size()) {
            Entry entry = entries.get(index);
            // Only a different module is re-selected; clicking the current one keeps its scroll
            // and row state.
            if (entry.module() != selected) select(entry.module());
            // Only the ON/OFF word toggles; elsewhere the row just selects.
            if (!entry.sort() && entry.module() != elytraSwap && x >= 158 && x < 182) {
                // The save that follows writes the new state for modules that persist it.
                entry.module().toggle(minecraft);
                save.run();
            }
            // List clicks are consumed even when they only select.
            return true;
        }
        Row row = rowAt(event.x(), event.y());
        // Clicks outside the list and the visible rows are left unhandled.
        if (row == null) return false;
        refused = null;
        if (row.typed() != null) {
            // A typed row starts from an empty buffer rather than its current value.
            typing = row;
            typed = "";
        } else if (row.click() != null) {
            // The right button steps -1; left, middle and any other button step +1.
            row.click().accept(event.button() == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? -1 : 1);
            save.run();
        }
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        Row row = rowAt(mouseX, mouseY);
        // Only number rows take the wheel as a step, up for +1 and down for -1; everywhere else
        // the wheel scrolls the rows.
        if (row != null && row.number()) {
            row.click().accept(vertical > 0 ? 1 : -1);
            save.run();
        } else {
            // Wheel up (positive) moves toward the first row. The bound rows.size() -
            // visibleRows() goes negative when all rows fit, and the outer max then pins scroll at
            // 0; with 30 rows and 20 visible, scroll stays within 0 to 10.
            scroll = Math.max(0, Math.min(rows.size() - visibleRows(), scroll - (int) Math.signum(vertical)));
        }
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        // While typing, every key is consumed here, so Escape only cancels the entry and the panel
        // key cannot close the screen; the characters themselves arrive through charTyped.
        if (typing != null) {
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                // A value the module's setter refuses leaves the old one; the row says so.
                boolean applied = typing.typed().test(typed);
                refused = applied ? null : typing;
                typing = null;
                // Only an applied value is saved; a refused one leaves nothing new to store.
                if (applied) save.run();
            } else if (key == GLFW.GLFW_KEY_BACKSPACE && !typed.isEmpty()) {
                typed = typed.substring(0, typed.length() - 1);
            } else if (key == GLFW.GLFW_KEY_ESCAPE) {
                typing = null;
            }
            return true;
        }
        // The panel is the shown screen, so its own key reaches it here, not the key mapping.
        if (panelKey.matches(event)) {
            onClose();
            return true;
        }
        // Handled before super, whose Escape handling would close the screen instead of just
        // leaving placing mode.
        if (placing != null && key == GLFW.GLFW_KEY_ESCAPE) {
            placing = null;
            return true;
        }
        // Anything else, Escape included outside the two modes, goes to the default Screen
        // handling.
        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Returns false when not typing so the character is not reported as handled.
        if (typing == null) return false;
        // Control characters are skipped and the buffer stops at MAX_TYPED, yet the character is
        // still consumed.
        if (typed.length() < MAX_TYPED && !Character.isISOControl(event.codepoint())) {
            typed += Character.toString(event.codepoint());
        }
        return true;
    }
}
