/*
 * Stops the HUD's vanilla status-effect icons from being drawn whenever Effect Timers asks for
 * them to be hidden.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.EffectTimerModule;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the vanilla effect icons while Effect Timers draws its own list.
 */
@Mixin(Hud.class)
public abstract class HudEffectsMixin {
	/**
	 * Injecting at HEAD means the cancel skips the whole vanilla method, so no icon is drawn that
	 * frame.
	 */
	@Inject(method = "renderEffects", at = @At("HEAD"), cancellable = true)
	private void offClient$hideEffects(GuiGraphicsExtractor graphics, CallbackInfo ci) {
		if (EffectTimerModule.hidesVanillaEffects()) {
			ci.cancel();
		}
	}
}
