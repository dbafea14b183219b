// Stand-in for Fabric API, written for this project: events keep their listeners, nothing of Fabric's code.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(listeners -> client -> listeners.forEach(listener -> listener.onEndTick(client)));

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(Minecraft client);
    }

    private ClientTickEvents() {
    }
}
