// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

/** Key input: to the open screen while one is shown, else F1 / F3 / F5, the hotbar keys and the key mappings. */
public class KeyboardHandler {
    private final Minecraft minecraft;

    KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(int key, int modifiers) {
        Screen screen = minecraft.gui.screen();
        // Key mappings are pressed only while no screen is shown; a release always reaches them.
        if (screen != null) {
            screen.keyPressed(new KeyEvent(key, 0, modifiers));
            return;
        }
        if (key == GLFW.GLFW_KEY_F3) minecraft.debugEntries.toggleOverlay();
        if (key == GLFW.GLFW_KEY_F1) minecraft.options.hideGui = !minecraft.options.hideGui;
        if (key == GLFW.GLFW_KEY_F5) minecraft.options.setCameraType(minecraft.options.getCameraType().cycle());
        if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_9 && minecraft.player != null) minecraft.player.getInventory().setSelectedSlot(key - GLFW.GLFW_KEY_1);
        KeyMapping.set(InputConstants.Type.KEYSYM, key, true);
        KeyMapping.click(InputConstants.Type.KEYSYM, key);
    }

    public void keyRelease(int key, int modifiers) {
        KeyMapping.set(InputConstants.Type.KEYSYM, key, false);
    }

    public void charTyped(int codepoint, int modifiers) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) screen.charTyped(new CharacterEvent(codepoint, modifiers));
    }
}
