package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.AutoClickerModule;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The attack goes on while the auto clicker holds left, also where the game would stop it (the
 * mouse not grabbed). While a screen is shown the clicker advances the break itself, so there the
 * game's own false call is only kept from stopping it.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftHoldAttackMixin {
	@Redirect(method = "handleKeybinds", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Minecraft;continueAttack(Z)V"))
	private void offClient$keepAttacking(Minecraft client, boolean leftClick) {
		boolean holding = AutoClickerModule.isHoldingLeft();
		if (!holding || client.gui.screen() == null) {
			((MinecraftAttackInvoker) client).offClient$continueAttack(leftClick || holding);
		}
	}
}
