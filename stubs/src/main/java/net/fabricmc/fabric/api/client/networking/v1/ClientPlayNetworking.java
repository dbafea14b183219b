// Stand-in for Fabric API, written for this project: events keep their listeners, nothing of Fabric's code.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        Minecraft client();

        LocalPlayer player();

        PacketSender responseSender();
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Whether the server at the other end declared that it can receive this payload. */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.serverChannels().contains(type.id());
    }

    public static void send(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) throw new IllegalStateException("Cannot send packets when not in game");
        connection.send(payload);
    }

    /** A payload from the server: read with the clientbound codec, handed to the receiver; dropped when none listens. */
    @SuppressWarnings("unchecked")
    public static void receive(Identifier id, RegistryFriendlyByteBuf buffer) {
        StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload> codec = PayloadTypeRegistry.clientboundPlay().codec(id);
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(id);
        if (codec == null || handler == null) return;
        Minecraft client = Minecraft.getInstance();
        // The handler runs at once on the calling thread, while Fabric runs play payload handlers
        // on the client thread.
        handler.receive(codec.decode(buffer), new Context() {
            @Override public Minecraft client() { return client; }
            @Override public LocalPlayer player() { return client.player; }
            @Override public PacketSender responseSender() { return ClientPlayNetworking::send; }
        });
    }

    /**
     * Fabric API has no such method; here it forgets every receiver registered so far.
     */
    public static void clear() {
        RECEIVERS.clear();
    }

    private ClientPlayNetworking() {
    }
}
