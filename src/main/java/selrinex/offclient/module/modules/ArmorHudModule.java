/*
 * Draws a left-edge HUD panel of the worn armor, head to feet, with the durability left beside
 * each damageable piece. The panel widens to fit its longest label and is centred vertically.
 * Toggling can post a chat line, and the on/off state is saved.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.OffChat;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Small HUD panel on the left edge: the worn armor, head to feet, each with the durability it
 * has left.
 */
public final class ArmorHudModule extends Module {
    private static final int BACKGROUND = 0xB0050B12;
    private static final int BORDER = 0xFF1D3B52;
    private static final int HOT = 0xFFFF4F8A;
    private static final int TEXT = 0xFFE6F3FF;
    private static final int LOW = 0xFFFF6B6B;
    private static final int ROW = 18;
    /**
     * The array order is the row order. Empty slots are skipped, so the rows close up with no
     * gaps.
     */
    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting(
            "chat_feedback", "Chat Feedback", "Send a compact status line when the module changes.", true));

    public ArmorHudModule() {
        super("armor_hud", "Armor HUD",
                "Shows worn armor and the durability left on each piece.",
                "HUD брони",
                "Показывает надетую броню и оставшуюся прочность каждой части.");
    }

    @Override
    public boolean persistsActive() {
        // The config keeps this module's on/off state. defaultActive stays true, so with no stored
        // state the module loads on.
        return true;
    }

    @Override
    protected void onActivate(Minecraft client) {
        feedback(client, true);
    }

    @Override
    protected void onDeactivate(Minecraft client) {
        feedback(client, false);
    }

    public void render(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        // Nothing is drawn when there is no player or while the HUD is hidden.
        if (!isActive() || client.player == null || client.gui.hud.isHidden()) {
            return;
        }
        List<ItemStack> pieces = new ArrayList<>();
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = client.player.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                pieces.add(stack);
            }
        }
        if (pieces.isEmpty()) {
            return;
        }
        Font font = client.font;
        // 16 px icon plus margins; labels start at x + 26.
        int width = 26;
        for (ItemStack stack : pieces) {
            // Labels start at x + 26 with 4 px to spare. A label 18 px wide gives 48, and an item
            // with no label still gets 30.
            width = Math.max(width, 30 + font.width(durabilityLabel(stack)));
        }
        // Rows are 18 px each, plus 2 px padding at the top and bottom, so four pieces make 76.
        int height = pieces.size() * ROW + 4;
        int x = 6;
        // On a GUI 240 high, a 76-high panel starts at 120 - 38 = 82.
        int y = graphics.guiHeight() / 2 - height / 2;
        // The shadow is drawn first, 2 px down and right, so the panel covers all of it except the
        // offset edges.
        graphics.fill(x + 2, y + 2, x + width + 2, y + height + 2, 0x66000000);
        graphics.fill(x, y, x + width, y + height, BACKGROUND);
        graphics.outline(x, y, width, height, BORDER);
        graphics.fill(x + 1, y + 1, x + 3, y + height - 1, HOT);
        int rowY = y + 2;
        for (ItemStack stack : pieces) {
            graphics.item(stack, x + 6, rowY + 1);
            String label = durabilityLabel(stack);
            if (!label.isEmpty()) {
                graphics.text(font, label, x + 26, rowY + 5, isLow(stack) ? LOW : TEXT, true);
            }
            rowY += ROW;
        }
    }

    public BooleanSetting chatFeedback() {
        return chatFeedback;
    }

    // Оставшаяся прочность; у неломающихся предметов подписи нет.
    private static String durabilityLabel(ItemStack stack) {
        return stack.isDamageableItem() ? String.valueOf(stack.getMaxDamage() - stack.getDamageValue()) : "";
    }

    // A quarter or less left is drawn in the warning colour.
    private static boolean isLow(ItemStack stack) {
        // Multiplying by 4 avoids integer division: with max 240, 60 left is low and 61 left is
        // not. Only labelled, damageable stacks reach here.
        return (stack.getMaxDamage() - stack.getDamageValue()) * 4 <= stack.getMaxDamage();
    }

    private void feedback(Minecraft client, boolean enabled) {
        if (chatFeedback.get()) {
            OffChat.moduleState(client, name(), enabled);
        }
    }
}
