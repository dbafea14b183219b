// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/** A named binding: counts clicks and holds a down state. */
public class KeyMapping {
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }

    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final InputConstants.Type type;
    private final int key;
    private boolean down;
    private int clickCount;

    /**
     * The category is dropped in this stub, unlike Minecraft, which keeps it for the controls
     * screen.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.type = type;
        this.key = key;
        ALL.add(this);
    }

    public String getName() { return name; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(KeyEvent event) {
        return type == InputConstants.Type.KEYSYM && key != GLFW.GLFW_KEY_UNKNOWN && event.key() == key;
    }

    /** A key or mouse button went down or up: every binding on it follows. */
    public static void set(InputConstants.Type type, int key, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.type == type && mapping.key == key && key != GLFW.GLFW_KEY_UNKNOWN) mapping.down = down;
        }
    }

    public static void click(InputConstants.Type type, int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.type == type && mapping.key == key && key != GLFW.GLFW_KEY_UNKNOWN) mapping.clickCount++;
        }
    }

    public static void clearAll() {
        ALL.clear();
    }

    /**
     * Fixed English labels, where Minecraft builds translated key names.
     */
    public Component getTranslatedKeyMessage() {
        if (type == InputConstants.Type.MOUSE) return Component.literal("Button " + (key + 1));
        if (key >= GLFW.GLFW_KEY_A && key <= GLFW.GLFW_KEY_Z || key >= GLFW.GLFW_KEY_0 && key <= GLFW.GLFW_KEY_9) {
            return Component.literal(String.valueOf((char) key));
        }
        return Component.literal(switch (key) {
            case GLFW.GLFW_KEY_UNKNOWN -> "Not Bound";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "Right Shift";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "Left Shift";
            case GLFW.GLFW_KEY_SPACE -> "Space";
            case GLFW.GLFW_KEY_TAB -> "Tab";
            default -> "Key " + key;
        });
    }
}
