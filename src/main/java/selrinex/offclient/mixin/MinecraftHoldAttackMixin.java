package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.AutoClickerModule;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * The attack goes on while the auto clicker holds left, also where the game would stop it (the
 * mouse not grabbed).
 */
@Mixin(Minecraft.class)
public abstract class MinecraftHoldAttackMixin {
	@ModifyArg(method = "handleKeybinds", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Minecraft;continueAttack(Z)V"))
	private boolean offClient$keepAttacking(boolean leftClick) {
		return leftClick || AutoClickerModule.isHoldingLeft();
	}
}
