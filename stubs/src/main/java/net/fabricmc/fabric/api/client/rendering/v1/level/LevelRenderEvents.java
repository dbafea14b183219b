// Stand-in for Fabric API, written for this project: events keep their listeners, nothing of Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    public static final Event<AfterTranslucentFeatures> AFTER_TRANSLUCENT_FEATURES = new Event<>(listeners -> context -> listeners.forEach(listener -> listener.afterTranslucentFeatures(context)));

    @FunctionalInterface
    public interface AfterTranslucentFeatures {
        void afterTranslucentFeatures(LevelRenderContext context);
    }

    private LevelRenderEvents() {
    }
}
