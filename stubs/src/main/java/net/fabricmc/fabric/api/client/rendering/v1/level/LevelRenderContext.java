// Stand-in for Fabric API, written for this project: events keep their listeners, nothing of Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.SubmitNodeCollector;

/** What the level render hands to its listeners: the camera, a camera-relative pose stack, a collector for world draws. */
public interface LevelRenderContext {
    Camera camera();

    PoseStack poseStack();

    SubmitNodeCollector submitNodeCollector();
}
