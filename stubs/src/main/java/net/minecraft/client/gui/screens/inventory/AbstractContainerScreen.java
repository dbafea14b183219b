// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/** A screen over a menu: slots take clicks, number keys swap with the hotbar, a hovered slot shows its tooltip. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** The slot whose 16x16 square holds the point, or null. */
    protected Slot getHoveredSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) return slot;
        }
        return null;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        graphics.text(font, title, leftPos + 8, topPos + 6, 0xFF404040, false);
        for (Slot slot : menu.slots) {
            graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
        hoveredSlot = getHoveredSlot(mouseX, mouseY);
        graphics.item(menu.getCarried(), mouseX - 8, mouseY - 8);
        if (hoveredSlot != null && hoveredSlot.hasItem() && menu.getCarried().isEmpty()) {
            List<Component> lines = getTooltipFromContainerItem(hoveredSlot.getItem());
            int y = mouseY - 12;
            for (Component line : lines) {
                graphics.text(font, line, mouseX + 12, y, 0xFFFFFFFF, true);
                y += 10;
            }
        }
    }

    protected List<Component> getTooltipFromContainerItem(ItemStack stack) {
        return stack.getTooltipLines(minecraft.player);
    }

    protected void slotClicked(Slot slot, int index, int button, ContainerInput input) {
        minecraft.gameMode.handleContainerInput(menu.containerId, index, button, input, minecraft.player);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        hoveredSlot = getHoveredSlot(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        Slot slot = getHoveredSlot(event.x(), event.y());
        if (slot != null) {
            slotClicked(slot, slot.index, event.button(), event.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP);
        } else if (event.x() < leftPos || event.y() < topPos || event.x() >= leftPos + imageWidth || event.y() >= topPos + imageHeight) {
            // A click outside the window throws the carried stack away.
            minecraft.gameMode.handleContainerInput(menu.containerId, -999, event.button(), ContainerInput.PICKUP, minecraft.player);
        }
        return true;
    }

    /**
     * Dragging does nothing here, while in Minecraft, moving over several slots with a button held
     * and a stack carried spreads the stack across them.
     */
    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) return true;
        // Closing is fixed to E and swapping to keys 1 to 9 here, while Minecraft reads both from
        // the inventory and hotbar key mappings and also handles the drop and offhand-swap keys.
        if (event.key() == GLFW.GLFW_KEY_E) {
            onClose();
            return true;
        }
        if (hoveredSlot != null && event.key() >= GLFW.GLFW_KEY_1 && event.key() <= GLFW.GLFW_KEY_9) {
            slotClicked(hoveredSlot, hoveredSlot.index, event.key() - GLFW.GLFW_KEY_1, ContainerInput.SWAP);
            return true;
        }
        return false;
    }

    @Override
    public void removed() {
        // The carried stack goes back to the inventory and the player's own menu is open again.
        if (minecraft.player == null) return;
        if (!menu.getCarried().isEmpty()) minecraft.player.getInventory().add(menu.getCarried());
        menu.setCarried(ItemStack.EMPTY);
        minecraft.player.containerMenu = minecraft.player.inventoryMenu;
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
