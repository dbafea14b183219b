// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** Records what a frame draws, in screen coordinates after the pose transform. */
public class GuiGraphicsExtractor {
    /** One drawn thing: kind is text, item, sprite, fill or outline; what is the text, item or sprite id. */
    public record Drawn(String kind, int x, int y, int width, int height, int color, String what) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s %d,%d %dx%d #%08X %s", kind, x, y, width, height, color, what);
        }
    }

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Drawn> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public Matrix3x2fStack pose() { return pose; }
    public List<Drawn> drawn() { return drawn; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color, "");
    }

    public void outline(int x, int y, int width, int height, int color) {
        record("outline", x, y, width, height, color, "");
    }

    /**
     * The shadow flag is ignored and the text is only recorded, while Minecraft draws a darker
     * copy one pixel down and right when the flag is true.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text", x, y, font.width(text), font.lineHeight, color, "\"" + text + "\"");
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void item(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        record("item", x, y, 16, 16, 0xFFFFFFFF, BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount());
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        blitSprite(pipeline, sprite, x, y, width, height, 1.0F);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, float alpha) {
        int color = Math.round(Math.max(0.0F, Math.min(1.0F, alpha)) * 255.0F) << 24 | 0xFFFFFF;
        record("sprite", x, y, width, height, color, sprite.toString());
    }

    private void record(String kind, int x, int y, int width, int height, int color, String what) {
        Vector2f from = pose.transformPosition(new Vector2f(x, y));
        Vector2f to = pose.transformPosition(new Vector2f(x + width, y + height));
        drawn.add(new Drawn(kind, Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y), color, what));
    }
}
