// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The connection to the server: the player list it sent. */
public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }
    public Collection<PlayerInfo> getOnlinePlayers() { return players.values(); }
    public void addPlayer(PlayerInfo info) { players.put(info.getId(), info); }
}
