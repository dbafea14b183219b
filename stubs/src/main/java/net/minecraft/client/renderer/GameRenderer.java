// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.renderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** One frame: light, field of view, the world, then the GUI. */
public class GameRenderer {
    private final Minecraft minecraft;
    private final Lightmap lightmap;
    private float fov;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.lightmap = new Lightmap(minecraft);
    }

    public Lightmap lightmap() { return lightmap; }

    /** The field of view of the last frame. */
    public float fov() { return fov; }

    public float getFov(float partialTick) {
        return minecraft.options.fov().get().floatValue();
    }

    public GuiGraphicsExtractor render(DeltaTracker deltaTracker, int mouseX, int mouseY) {
        lightmap.update();
        fov = getFov(deltaTracker.getGameTimeDeltaPartialTick(true));
        minecraft.levelRenderer.renderLevel();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        minecraft.gui.render(graphics, deltaTracker, mouseX, mouseY);
        return graphics;
    }
}
