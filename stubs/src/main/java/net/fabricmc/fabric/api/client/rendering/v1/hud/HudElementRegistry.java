// Stand-in for Fabric API, written for this project: events keep their listeners, nothing of Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final Map<Identifier, List<HudElement>> AFTER = new LinkedHashMap<>();

    public static void attachElementAfter(Identifier vanilla, Identifier id, HudElement element) {
        AFTER.computeIfAbsent(vanilla, key -> new ArrayList<>()).add(element);
    }

    /** The HUD calls this right after drawing the vanilla element. */
    public static void renderAttachedAfter(Identifier vanilla, GuiGraphicsExtractor graphics, DeltaTracker tickCounter) {
        for (HudElement element : AFTER.getOrDefault(vanilla, List.of())) element.render(graphics, tickCounter);
    }

    public static void clear() {
        AFTER.clear();
    }

    private HudElementRegistry() {
    }
}
