package selrinex.offclient.network;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import selrinex.offclient.OffClient;

/**
 * The one payload of the mod detector exchange: the protocol version and, in a client's report,
 * the id and version of each loaded mod (a server's signal carries none).
 */
public record ModDetectorSignal(int version, Map<String, String> mods) implements CustomPacketPayload {
    public static final int PROTOCOL_VERSION = 1;
    public static final Type<ModDetectorSignal> TYPE = new Type<>(Identifier.fromNamespaceAndPath(OffClient.MOD_ID, "mod_detector"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ModDetectorSignal> CODEC = StreamCodec.of(ModDetectorSignal::write, ModDetectorSignal::read);

    private static void write(RegistryFriendlyByteBuf buffer, ModDetectorSignal signal) {
        buffer.writeVarInt(signal.version()).writeVarInt(signal.mods().size());
        signal.mods().forEach((id, version) -> buffer.writeUtf(id).writeUtf(version));
    }

    private static ModDetectorSignal read(RegistryFriendlyByteBuf buffer) {
        int version = buffer.readVarInt();
        Map<String, String> mods = new LinkedHashMap<>();
        // Arguments are evaluated left to right: the id, then its version.
        for (int count = buffer.readVarInt(); count > 0; count--) mods.put(buffer.readUtf(), buffer.readUtf());
        return new ModDetectorSignal(version, mods);
    }

    @Override
    public Type<ModDetectorSignal> type() {
        return TYPE;
    }
}
