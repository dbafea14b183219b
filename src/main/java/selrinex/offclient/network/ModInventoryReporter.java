package selrinex.offclient.network;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.Minecraft;

/**
 * Reports the loaded mods to the server: once a short while after joining, and at once when the
 * server signals for it.
 */
public final class ModInventoryReporter {
    /** The server may not listen for the payload as soon as the join fires. */
    private static final int REPORT_DELAY_TICKS = 40;
    /** Ticks until the pending report; 0 when none is pending. */
    private static int ticksLeft;

    private ModInventoryReporter() {
    }

    public static void scheduleReport(Minecraft client) {
        ticksLeft = REPORT_DELAY_TICKS;
    }

    public static void tick(Minecraft client) {
        if (ticksLeft == 0) return;
        // Without a connection the pending report is dropped; the next join schedules a new one.
        if (client.getConnection() == null) ticksLeft = 0;
        else if (--ticksLeft == 0) sendReport();
    }

    /** Any signal is answered with this client's own protocol version. */
    public static void handleServerSignal(Minecraft client, int version) {
        sendReport();
    }

    private static void sendReport() {
        // A server that did not declare the payload gets nothing.
        if (!ClientPlayNetworking.canSend(ModDetectorSignal.TYPE)) return;
        Map<String, String> mods = new LinkedHashMap<>();
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            mods.put(mod.getMetadata().getId(), mod.getMetadata().getVersion().getFriendlyString());
        }
        ClientPlayNetworking.send(new ModDetectorSignal(ModDetectorSignal.PROTOCOL_VERSION, mods));
    }
}
