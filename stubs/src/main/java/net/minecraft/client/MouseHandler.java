// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

/** Mouse input in GUI coordinates: to the open screen, else to the key mappings. */
public class MouseHandler {
    private final Minecraft minecraft;
    private double x;
    private double y;
    private int heldButton = -1;
    private int heldModifiers;
    private boolean grabbed = true;

    MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double x() { return x; }
    public double y() { return y; }
    public boolean isMouseGrabbed() { return grabbed; }
    public void grabMouse() { grabbed = true; }
    public void releaseMouse() { grabbed = false; }

    public void onMove(double newX, double newY) {
        double dx = newX - x;
        double dy = newY - y;
        x = newX;
        y = newY;
        Screen screen = minecraft.gui.screen();
        if (screen == null) return;
        screen.mouseMoved(x, y);
        if (heldButton >= 0) screen.mouseDragged(event(heldButton, heldModifiers), dx, dy);
    }

    public void onPress(int button, int modifiers) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            heldButton = button;
            heldModifiers = modifiers;
            // The double-click flag is always false here, while Minecraft passes true when the
            // same button is pressed again soon after.
            screen.mouseClicked(event(button, modifiers), false);
        } else {
            KeyMapping.set(InputConstants.Type.MOUSE, button, true);
            KeyMapping.click(InputConstants.Type.MOUSE, button);
        }
    }

    public void onRelease(int button, int modifiers) {
        Screen screen = minecraft.gui.screen();
        heldButton = -1;
        if (screen != null) screen.mouseReleased(event(button, modifiers));
        KeyMapping.set(InputConstants.Type.MOUSE, button, false);
    }

    public void onScroll(double vertical) {
        Screen screen = minecraft.gui.screen();
        // With no screen open, scrolling does nothing here, whereas Minecraft then moves the
        // selected hotbar slot.
        if (screen != null) screen.mouseScrolled(x, y, 0.0, vertical);
    }

    private MouseButtonEvent event(int button, int modifiers) {
        return new MouseButtonEvent(x, y, new MouseButtonInfo(button, modifiers));
    }
}
