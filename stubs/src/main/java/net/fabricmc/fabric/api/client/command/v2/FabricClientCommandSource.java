// Stand-in for Fabric API, written for this project: events keep their listeners, nothing of Fabric's code.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public interface FabricClientCommandSource {
    void sendFeedback(Component message);

    void sendError(Component message);

    Minecraft getClient();
}
