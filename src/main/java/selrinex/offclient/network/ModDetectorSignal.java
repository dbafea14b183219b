package selrinex.offclient.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import selrinex.offclient.OffClient;

/**
 * The one payload of the mod detector exchange.
 */
public record ModDetectorSignal(int version) implements CustomPacketPayload {
    public static final Type<ModDetectorSignal> TYPE = new Type<>(Identifier.fromNamespaceAndPath(OffClient.MOD_ID, "mod_detector"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ModDetectorSignal> CODEC = StreamCodec.of(
            (buffer, signal) -> buffer.writeVarInt(signal.version()), buffer -> new ModDetectorSignal(buffer.readVarInt()));

    @Override
    public Type<ModDetectorSignal> type() {
        return TYPE;
    }
}
