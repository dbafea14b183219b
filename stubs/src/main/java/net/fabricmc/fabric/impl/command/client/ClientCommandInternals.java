// Stand-in for Fabric API, written for this project: events keep their listeners, nothing of Fabric's code.
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Builds the client command tree on join and runs typed commands; errors go to chat in red. */
public final class ClientCommandInternals {
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {
        @Override public void sendFeedback(Component message) { getClient().gui.getChat().addMessage(message); }
        @Override public void sendError(Component message) { getClient().gui.getChat().addMessage(Component.empty().append(message).withStyle(ChatFormatting.RED)); }
        @Override public Minecraft getClient() { return Minecraft.getInstance(); }
    };

    public static void registerCommands() {
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    /** Returns the command's result, or -1 after a syntax error. */
    public static int executeCommand(String command) {
        try {
            if (dispatcher == null) throw new CommandSyntaxException("Unknown or incomplete command: " + command);
            return dispatcher.execute(command, SOURCE);
        } catch (CommandSyntaxException exception) {
            SOURCE.sendError(Component.literal(exception.getMessage()));
            return -1;
        }
    }

    private ClientCommandInternals() {
    }
}
