// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.main.Main;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * The connection to the server: the player list it sent, and a small stand-in server at the other
 * end that speaks the mod detector exchange (its payload ids are the channels it declares).
 */
public class ClientPacketListener {
    private static final Identifier MOD_DETECTOR = Identifier.fromNamespaceAndPath("off_client", "mod_detector");
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();
    private final Set<Identifier> serverChannels = new HashSet<>(Set.of(MOD_DETECTOR));
    private final List<String> serverReceived = new ArrayList<>();

    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }
    public Collection<PlayerInfo> getOnlinePlayers() { return players.values(); }
    public void addPlayer(PlayerInfo info) { players.put(info.getId(), info); }
    public Set<Identifier> serverChannels() { return serverChannels; }
    /** What the server received, as it printed it. */
    public List<String> serverReceived() { return serverReceived; }

    /** Client to server: written with the serverbound codec; the server reads it back only on a channel it declared. */
    @SuppressWarnings("unchecked")
    public void send(CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) PayloadTypeRegistry.serverboundPlay().codec(id);
        if (codec == null) throw new IllegalArgumentException("Payload not registered: " + id);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, payload);
        String line = serverChannels.contains(id) ? "received " + codec.decode(buffer) : "discarded unknown payload " + id;
        serverReceived.add(line);
        Main.out.println("[server] " + line);
    }

    /** Server to client: the mod detector signal as the server writes it, a version and no mods. */
    public void sendSignal(int version) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        buffer.writeVarInt(version).writeVarInt(0);
        ClientPlayNetworking.receive(MOD_DETECTOR, buffer);
    }
}
