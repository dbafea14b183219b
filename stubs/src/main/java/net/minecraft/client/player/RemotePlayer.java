// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Another player seen by this client. */
public class RemotePlayer extends Player {
    public RemotePlayer(Level level, String name) {
        super(level, name);
    }
}
