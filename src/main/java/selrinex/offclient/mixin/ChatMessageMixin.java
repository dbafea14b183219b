/*
 * Replaces the message argument of ChatComponent.addMessage at its start with whatever
 * ChatToolsModule.decorate returns, so the rest of addMessage works on the decorated line, the
 * mod's own OffChat lines included.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.ChatToolsModule;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Each line added to the chat is the one Chat Tools decorated.
 */
@Mixin(ChatComponent.class)
public abstract class ChatMessageMixin {
	/**
	 * argsOnly limits the target to addMessage's parameters, and HEAD swaps the value before any
	 * of the method body reads it.
	 */
	@ModifyVariable(method = "addMessage", at = @At("HEAD"), argsOnly = true)
	private Component offClient$decorate(Component message) {
		return ChatToolsModule.decorate(message);
	}
}
