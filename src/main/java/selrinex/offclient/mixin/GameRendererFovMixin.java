/*
 * Hooks the field of view the game renderer returns so that Zoom can narrow it after vanilla has
 * worked it out.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.ZoomModule;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets Zoom narrow the field of view the game renderer computes.
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererFovMixin {
	@Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
	private void offClient$zoom(float partialTick, CallbackInfoReturnable<Float> cir) {
		// With the zoom key held and factor 4, a returned 70 becomes 17.5. Otherwise fov hands the
		// value back unchanged.
		cir.setReturnValue(ZoomModule.fov(cir.getReturnValueF()));
	}
}
