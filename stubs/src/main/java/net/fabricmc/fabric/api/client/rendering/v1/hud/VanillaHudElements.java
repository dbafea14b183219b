// Stand-in for Fabric API, written for this project: events keep their listeners, nothing of Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");

    private VanillaHudElements() {
    }
}
