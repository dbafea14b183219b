package selrinex.offclient.network;

import net.minecraft.client.Minecraft;

/**
 * Reports the loaded mods to a server that asks for them.
 */
public final class ModInventoryReporter {
    private ModInventoryReporter() {
    }

    public static void scheduleReport(Minecraft client) {
    }

    public static void tick(Minecraft client) {
    }

    public static void handleServerSignal(Minecraft client, int version) {
    }
}
