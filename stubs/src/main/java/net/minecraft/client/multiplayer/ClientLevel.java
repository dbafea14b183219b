// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The level the client shows. */
public class ClientLevel extends Level {
}
