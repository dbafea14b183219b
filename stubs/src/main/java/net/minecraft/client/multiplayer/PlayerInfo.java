// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** One row of the player list. */
public class PlayerInfo {
    private final String name;
    private final UUID id;
    private int latency;

    public PlayerInfo(String name, UUID id, int latency) {
        this.name = name;
        this.id = id;
        this.latency = latency;
    }

    public UUID getId() { return id; }
    public int getLatency() { return latency; }
    public Component getTabListDisplayName() { return Component.literal(name); }
}
