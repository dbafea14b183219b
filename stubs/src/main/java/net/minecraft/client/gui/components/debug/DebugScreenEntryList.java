// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.gui.components.debug;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/** The debug entries F3 shows; F3 turns the default ones on and all off again. */
public class DebugScreenEntryList {
    private static final List<Identifier> DEFAULTS = List.of(Identifier.withDefaultNamespace("game_version"),
            Identifier.withDefaultNamespace("fps"), Identifier.withDefaultNamespace("player_position"));
    private final List<Identifier> enabled = new ArrayList<>();

    public List<Identifier> getCurrentlyEnabled() { return enabled; }

    public void toggleOverlay() {
        if (enabled.isEmpty()) enabled.addAll(DEFAULTS);
        else enabled.clear();
    }
}
