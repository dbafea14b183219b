// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.renderer;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

/** Draws the level, then hands mods the level-render event. */
public class LevelRenderer {
    private final Minecraft minecraft;
    private final Camera camera = new Camera();
    private List<SubmitNodeCollector.Submit> drawn = List.of();

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** What the last level render drew in the world. */
    public List<SubmitNodeCollector.Submit> drawn() { return drawn; }

    /**
     * Minecraft draws terrain and entities here; this stub draws no world and only records what
     * listeners of the level-render event submit.
     */
    public void renderLevel() {
        drawn = List.of();
        if (minecraft.level == null) return;
        CameraType view = minecraft.options.getCameraType();
        camera.setup(minecraft.player, !view.isFirstPerson(), view.isMirrored());
        PoseStack poseStack = new PoseStack();
        SubmitNodeCollector submits = new SubmitNodeCollector(minecraft.font, camera.position());
        LevelRenderContext context = new LevelRenderContext() {
            @Override public Camera camera() { return camera; }
            @Override public PoseStack poseStack() { return poseStack; }
            @Override public SubmitNodeCollector submitNodeCollector() { return submits; }
        };
        LevelRenderEvents.AFTER_TRANSLUCENT_FEATURES.invoker().afterTranslucentFeatures(context);
        drawn = submits.submits();
    }
}
