// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** The vanilla F3 text. */
public class DebugScreenOverlay {
    private final Minecraft minecraft;

    public DebugScreenOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphicsExtractor graphics) {
        // Only these lines appear, while Minecraft's F3 screen shows many more, plus a right-hand
        // column.
        List<String> lines = new ArrayList<>();
        lines.add("Minecraft " + SharedConstants.getCurrentVersion().name() + " (vanilla)");
        lines.add(minecraft.getFps() + " fps");
        if (minecraft.player != null) {
            lines.add(String.format(Locale.ROOT, "XYZ: %.3f / %.5f / %.3f", minecraft.player.getX(), minecraft.player.getY(), minecraft.player.getZ()));
            lines.add("Facing: " + minecraft.player.getDirection().getName());
        }
        int y = 2;
        for (String line : lines) {
            graphics.fill(1, y - 1, 2 + minecraft.font.width(line) + 1, y + minecraft.font.lineHeight - 1, 0x90505050);
            graphics.text(minecraft.font, line, 2, y, 0xFFE0E0E0, false);
            y += minecraft.font.lineHeight;
        }
    }
}
