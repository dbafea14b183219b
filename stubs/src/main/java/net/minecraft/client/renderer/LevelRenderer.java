// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.renderer;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;

/** Draws the level, then hands mods the level-render event. */
public class LevelRenderer {
    private final Minecraft minecraft;

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void renderLevel() {
        if (minecraft.level == null) return;
        LevelRenderContext context = new LevelRenderContext() { };
        LevelRenderEvents.AFTER_TRANSLUCENT_FEATURES.invoker().afterTranslucentFeatures(context);
    }
}
