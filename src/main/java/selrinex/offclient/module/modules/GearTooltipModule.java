/*
 * Compares an item whose tooltip is being built against the matching worn armor piece or main-hand
 * item, and shows the differences in a floating panel. The tooltip hook, appendTooltip, builds a
 * Comparison from counts of remaining durability, enchantments, attribute modifiers and a weighted
 * score, then stores it with a timestamp in static fields. Each frame, renderScreenPanel draws
 * that stored comparison, but only while it is under 500 ms old, so the panel fades out shortly
 * after the tooltip stops being built. Panel lines are rebuilt only when the stored comparison
 * object or the display flags change. Every static entry point reads its settings through the
 * single instance set by the constructor.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.ClientLanguage;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.IntSetting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;

public final class GearTooltipModule extends Module {
    /**
     * How long a stored comparison stays visible after the last tooltip call refreshed it.
     */
    private static final int PANEL_TTL_MS = 500;
    /**
     * Set by the constructor; the static hooks do nothing while it is null.
     */
    private static GearTooltipModule instance;
    private static Comparison lastComparison;
    private static long lastComparisonAt;
    /**
     * Cache key for CACHED_PANEL_LINES: the comparison's identity plus the two flags that change
     * which rows appear.
     */
    private static Comparison cachedPanelComparison;
    private static boolean cachedPanelShowEqualStats;
    private static boolean cachedPanelShowScore;
    private static final List<PanelLine> CACHED_PANEL_LINES = new ArrayList<>();

    private final BooleanSetting compareArmor = settings().add(new BooleanSetting(
            "compare_armor",
            "Compare Armor",
            "Compare equippable armor with the currently worn item.",
            true
    ));

    private final BooleanSetting compareHand = settings().add(new BooleanSetting(
            "compare_hand",
            "Compare Hand",
            "Compare tools and weapons with the main-hand item.",
            true
    ));

    private final BooleanSetting screenPanel = settings().add(new BooleanSetting(
            "screen_panel",
            "Screen Panel",
            "Show comparison in a separate OFF-style panel.",
            true
    ));

    private final BooleanSetting showEqualStats = settings().add(new BooleanSetting(
            "show_equal_stats",
            "Show Equal Stats",
            "Show unchanged comparison values too.",
            true
    ));

    private final BooleanSetting showScore = settings().add(new BooleanSetting(
            "show_score",
            "Show Summary",
            "Show a simple durability/enchantment summary.",
            true
    ));

    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting(
            "chat_feedback",
            "Chat Messages",
            "Show a chat message when gear tooltip is toggled.",
            true
    ));

    /**
     * Stored in thousandths of the screen size, not percent, and marks the panel centre: the
     * default 780 puts the centre 78% across the screen.
     */
    private final IntSetting manualX = settings().add(new IntSetting(
            "manual_x",
            "Manual X",
            "Manual comparison panel X position in screen percent.",
            780,
            0,
            1000
    ));

    private final IntSetting manualY = settings().add(new IntSetting(
            "manual_y",
            "Manual Y",
            "Manual comparison panel Y position in screen percent.",
            355,
            0,
            1000
    ));

    public GearTooltipModule() {
        super(
                "gear_tooltip",
                "Gear Tooltip",
                "Adds equipment comparison to useful item tooltips.",
                "Сравнение снаряжения",
                "Показывает сравнение предмета с надетым или текущим предметом."
        );
        // Publishes this module to the static tooltip and render hooks.
        instance = this;
        setDefaultActive(false);
    }

    @Override
    public boolean persistsActive() {
        return true;
    }

    /**
     * Adds nothing to the tooltip itself; it only records the comparison for the panel, and only
     * while Screen Panel is on.
     */
    public static void appendTooltip(ItemStack stack, Player player, List<Component> lines) {
        if (instance == null || !instance.isActive() || player == null || stack.isEmpty()) {
            return;
        }
        Comparison comparison = buildComparison(stack, player);
        if (comparison == null) {
            return;
        }
        if (instance.screenPanel.get()) {
            lastComparison = comparison;
            lastComparisonAt = System.currentTimeMillis();
        }
    }

    public static void renderScreenPanel(GuiGraphicsExtractor graphics) {
        if (instance == null || !instance.isActive() || !instance.screenPanel.get() || lastComparison == null) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        // The panel is also hidden with the HUD, and once the last tooltip call is older than
        // PANEL_TTL_MS.
        if (client.player == null
                || client.gui.hud.isHidden()
                || System.currentTimeMillis() - lastComparisonAt > PANEL_TTL_MS) {
            return;
        }

        Font font = client.font;
        List<PanelLine> lines = panelLinesCached(lastComparison);
        // Width starts at 164, grows to the widest line plus 18 px of padding, and is capped at
        // 236 without wrapping. Height allows 11 px per row plus 16, so 5 rows give 71.
        int width = 164;
        for (PanelLine line : lines) {
            width = Math.max(width, font.width(line.text()) + 18);
        }
        width = Math.min(width, 236);
        int height = 16 + lines.size() * 11;
        // Converts the stored thousandths to a centre point, then shifts by half the size. With
        // guiWidth 480, manualX 780 and width 164: 374.4 - 82 = 292.4, which rounds to 292.
        int x = Math.round(graphics.guiWidth() * instance.manualX.get() / 1000.0F - width / 2.0F);
        int y = Math.round(graphics.guiHeight() * instance.manualY.get() / 1000.0F - height / 2.0F);

        // Keeps a 4 px margin. If the panel is wider than the screen minus 8, the inner min goes
        // negative and the outer max pins the panel at 4.
        x = Math.max(4, Math.min(graphics.guiWidth() - width - 4, x));
        y = Math.max(4, Math.min(graphics.guiHeight() - height - 4, y));
        // Draws a drop shadow offset by 3 px, then the body, the outline, a thin top accent strip
        // and a left accent bar.
        graphics.fill(x + 3, y + 3, x + width + 3, y + height + 3, 0x66000000);
        graphics.fill(x, y, x + width, y + height, 0xD0050B12);
        graphics.outline(x, y, width, height, 0xFF1A3044);
        graphics.fill(x + 1, y + 1, x + width - 1, y + 3, 0xFF55E9FF);
        graphics.fill(x + 1, y + 4, x + 4, y + height - 1, 0xFFFF4F8A);

        // The first row starts 7 px down and rows are 11 px apart, matching the height formula
        // above.
        int lineY = y + 7;
        for (PanelLine line : lines) {
            graphics.text(font, line.text(), x + 9, lineY, line.color(), false);
            lineY += 11;
        }
    }

    /**
     * Returns the shared list, which is cleared and refilled on a cache miss, so callers must not
     * keep it across calls. The key compares references, so every new Comparison stored by
     * appendTooltip forces a rebuild; hits only happen across frames that reuse the same stored
     * object.
     */
    private static List<PanelLine> panelLinesCached(Comparison comparison) {
        boolean showEqualStats = instance.showEqualStats.get();
        boolean showScore = instance.showScore.get();
        if (comparison == cachedPanelComparison
                && showEqualStats == cachedPanelShowEqualStats
                && showScore == cachedPanelShowScore) {
            return CACHED_PANEL_LINES;
        }
        cachedPanelComparison = comparison;
        cachedPanelShowEqualStats = showEqualStats;
        cachedPanelShowScore = showScore;
        CACHED_PANEL_LINES.clear();
        CACHED_PANEL_LINES.addAll(panelLines(comparison));
        return CACHED_PANEL_LINES;
    }

    /**
     * Turns a mouse position into thousandths of the screen. Math.max(1, ...) avoids a division by
     * zero. For example, mouse x 240 on a width of 480 stores 500.
     */
    public void setManualPosition(int mouseX, int mouseY, int screenWidth, int screenHeight) {
        manualX.set(Math.round(mouseX * 1000.0F / Math.max(1, screenWidth)));
        manualY.set(Math.round(mouseY * 1000.0F / Math.max(1, screenHeight)));
    }

    /**
     * Returns null when there is no counterpart of the same kind. The armor branch takes
     * precedence. An armor stack is never compared by hand, because handCategory returns NONE for
     * armor. When neither branch applies, current stays EMPTY and the check below rejects it.
     */
    private static Comparison buildComparison(ItemStack stack, Player player) {
        ItemStack current = ItemStack.EMPTY;
        String target = "";

        EquipmentSlot armorSlot = armorSlot(stack);
        if (instance.compareArmor.get() && armorSlot != null) {
            current = player.getItemBySlot(armorSlot);
            // The worn item must sit in the same armor slot; an empty slot yields a null slot and
            // so no comparison.
            if (armorSlot(current) != armorSlot) {
                return null;
            }
            target = armorSlotName(armorSlot);
        } else {
            HandCategory category = handCategory(stack);
            if (instance.compareHand.get() && category != HandCategory.NONE) {
                current = player.getMainHandItem();
                // The held item must share the category, so hovering a bow while holding a shield
                // yields no comparison.
                if (handCategory(current) != category) {
                    return null;
                }
                target = handCategoryName(category);
            }
        }

        // Skips when nothing is held or worn, when hovering the very stack held, or when both
        // stacks match in item and components, since every delta would be zero.
        if (current.isEmpty() || current == stack || ItemStack.isSameItemSameComponents(stack, current)) {
            return null;
        }

        int candidateDurability = durabilityLeft(stack);
        int currentDurability = durabilityLeft(current);
        int candidateEnchantments = enchantCount(stack);
        int currentEnchantments = enchantCount(current);
        int candidateAttributes = attributeCount(stack);
        int currentAttributes = attributeCount(current);
        int candidateScore = score(stack);
        int currentScore = score(current);

        // The durability row appears if either item can be damaged; durabilityLeft reports 0 for
        // one that cannot.
        boolean hasDurability = stack.isDamageableItem() || current.isDamageableItem();
        return new Comparison(stack.getHoverName(), current.getHoverName(), target, hasDurability,
                candidateDurability, currentDurability,
                candidateEnchantments, currentEnchantments,
                candidateAttributes, currentAttributes,
                candidateScore, currentScore);
    }

    private static List<PanelLine> panelLines(Comparison comparison) {
        List<PanelLine> lines = new ArrayList<>();
        // Item names are cut to 20 characters so they fit the capped panel width.
        lines.add(new PanelLine(ClientLanguage.text("New: ", "Новое: ") + shorten(comparison.candidateName().getString(), 20), 0xFF55E9FF));
        lines.add(new PanelLine(ClientLanguage.text("Now: ", "Сейчас: ") + shorten(comparison.currentName().getString(), 20), 0xFF9BA8B5));

        addPanelDelta(lines, ClientLanguage.text("Durability", "Прочность"), comparison.candidateDurability(), comparison.currentDurability(), comparison.durabilityDelta(), comparison.hasDurability());
        addPanelDelta(lines, ClientLanguage.text("Enchant", "Чары"), comparison.candidateEnchantments(), comparison.currentEnchantments(), comparison.enchantmentDelta(), true);
        addPanelDelta(lines, ClientLanguage.text("Attrs", "Атриб."), comparison.candidateAttributes(), comparison.currentAttributes(), comparison.attributeDelta(), true);
        if (instance.showScore.get()) {
            addPanelDelta(lines, ClientLanguage.text("Score", "Итог"), comparison.candidateScore(), comparison.currentScore(), comparison.scoreDelta(), true);
        }
        return lines;
    }

    private static void addPanelDelta(List<PanelLine> lines, String label, int candidate, int current, int delta, boolean relevant) {
        // Reads as !relevant || (!showEqualStats && delta == 0), so a zero row is kept only when
        // Show Equal Stats is on.
        if (!relevant || !instance.showEqualStats.get() && delta == 0) {
            return;
        }
        // A negative delta already carries its minus sign. Candidate 1200 against current 1500
        // prints "(-300)" in red, while a zero prints "(0)" in grey.
        String sign = delta > 0 ? "+" : "";
        int color = delta > 0 ? 0xFF45FF7A : delta < 0 ? 0xFFFF5A6D : 0xFF9BA8B5;
        lines.add(new PanelLine(label + ": " + ClientLanguage.text("new ", "нов. ") + candidate + " | " + ClientLanguage.text("now ", "сейч. ") + current + " (" + sign + delta + ")", color));
    }

    /**
     * Checks run in order: armor is excluded first, then items with the weapon component or
     * tridents, bows and crossbows, shields, and finally any damageable item with attribute
     * modifiers counts as a tool.
     */
    private static HandCategory handCategory(ItemStack stack) {
        if (stack.isEmpty()) {
            return HandCategory.NONE;
        }
        if (armorSlot(stack) != null) {
            return HandCategory.NONE;
        }
        if (stack.has(DataComponents.WEAPON) || stack.getItem() instanceof TridentItem) {
            return HandCategory.WEAPON;
        }
        if (stack.getItem() instanceof BowItem || stack.getItem() instanceof CrossbowItem) {
            return HandCategory.RANGED;
        }
        if (stack.getItem() instanceof ShieldItem) {
            return HandCategory.SHIELD;
        }
        if (stack.isDamageableItem() && stack.has(DataComponents.ATTRIBUTE_MODIFIERS)) {
            return HandCategory.TOOL;
        }
        return HandCategory.NONE;
    }

    /**
     * Only the four body armor slots count. Equippables for any other slot return null, as do
     * stacks without the equippable component.
     */
    private static EquipmentSlot armorSlot(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable == null) {
            return null;
        }
        EquipmentSlot slot = equippable.slot();
        return slot == EquipmentSlot.HEAD
                || slot == EquipmentSlot.CHEST
                || slot == EquipmentSlot.LEGS
                || slot == EquipmentSlot.FEET
                ? slot
                : null;
    }

    private static String armorSlotName(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> ClientLanguage.text("Helmet", "Шлем");
            case CHEST -> ClientLanguage.text("Chestplate", "Нагрудник");
            case LEGS -> ClientLanguage.text("Leggings", "Поножи");
            case FEET -> ClientLanguage.text("Boots", "Ботинки");
            // armorSlot only yields the four armor slots, so this branch just covers the remaining
            // constants the switch expression must handle.
            default -> ClientLanguage.text("Armor", "Броня");
        };
    }

    private static String handCategoryName(HandCategory category) {
        return switch (category) {
            case NONE -> "";
            case WEAPON -> ClientLanguage.text("Main hand weapon", "Оружие в руке");
            case TOOL -> ClientLanguage.text("Main hand tool", "Инструмент в руке");
            case RANGED -> ClientLanguage.text("Ranged weapon", "Дальнее оружие");
            case SHIELD -> ClientLanguage.text("Shield", "Щит");
        };
    }

    /**
     * Remaining uses are maximum damage minus current damage, floored at 0. For example, max 250
     * with 40 damage gives 210.
     */
    private static int durabilityLeft(ItemStack stack) {
        return stack.isDamageableItem() ? Math.max(0, stack.getMaxDamage() - stack.getDamageValue()) : 0;
    }

    /**
     * Counts distinct enchantment entries, not levels, and includes stored enchantments such as
     * those on enchanted books.
     */
    private static int enchantCount(ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).size()
                + stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).size();
    }

    /**
     * Counts modifier entries, not their amounts.
     */
    private static int attributeCount(ItemStack stack) {
        return stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers().size();
    }

    /**
     * Weights each enchantment at 50 and each modifier at 25. For example, 210 durability, 2
     * enchantments and 2 modifiers give 210 + 100 + 50 = 360.
     */
    private static int score(ItemStack stack) {
        return durabilityLeft(stack) + enchantCount(stack) * 50 + attributeCount(stack) * 25;
    }

    /**
     * Longer values keep max - 3 characters plus "...", so with max 20 the result is exactly 20
     * characters.
     */
    private static String shorten(String value, int max) {
        if (value.length() <= max) {
            return value;
        }
        return value.substring(0, Math.max(0, max - 3)) + "...";
    }

    public BooleanSetting compareArmor() {
        return compareArmor;
    }

    public BooleanSetting compareHand() {
        return compareHand;
    }

    public BooleanSetting screenPanel() {
        return screenPanel;
    }

    public BooleanSetting showEqualStats() {
        return showEqualStats;
    }

    public BooleanSetting showScore() {
        return showScore;
    }

    public BooleanSetting chatFeedback() {
        return chatFeedback;
    }

    public IntSetting manualX() {
        return manualX;
    }

    public IntSetting manualY() {
        return manualY;
    }

    private enum HandCategory {
        NONE,
        WEAPON,
        TOOL,
        RANGED,
        SHIELD
    }

    /**
     * Snapshot of one comparison. Each delta is candidate minus current, so a positive value means
     * the hovered item is higher.
     */
    private record Comparison(
            Component candidateName,
            Component currentName,
            String target,
            boolean hasDurability,
            int candidateDurability,
            int currentDurability,
            int candidateEnchantments,
            int currentEnchantments,
            int candidateAttributes,
            int currentAttributes,
            int candidateScore,
            int currentScore
    ) {
        int durabilityDelta() {
            return candidateDurability - currentDurability;
        }

        int enchantmentDelta() {
            return candidateEnchantments - currentEnchantments;
        }

        int attributeDelta() {
            return candidateAttributes - currentAttributes;
        }

        int scoreDelta() {
            return candidateScore - currentScore;
        }
    }

    /**
     * Colors are ARGB with full alpha, as passed to text drawing.
     */
    private record PanelLine(String text, int color) {
    }
}
