// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The player this client plays as. */
public class LocalPlayer extends Player {
    public LocalPlayer(Level level, String name) {
        super(level, name);
    }
}
