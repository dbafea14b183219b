/*
 * At the start of each debug overlay render, BetterDebugModule decides whether to replace the
 * vanilla overlay; if so, it draws its own text and the rest of render is cancelled, otherwise the
 * vanilla overlay draws as usual.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.BetterDebugModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.DebugScreenOverlay;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Better F3 draws instead of the vanilla debug text while it replaces it.
 */
@Mixin(DebugScreenOverlay.class)
public abstract class DebugOverlayMixin {
	/**
	 * The overlay's own client reference, passed on to both module calls.
	 */
	@Shadow @Final private Minecraft minecraft;

	@Inject(method = "render", at = @At("HEAD"), cancellable = true)
	private void offClient$replace(GuiGraphicsExtractor graphics, CallbackInfo ci) {
		// The decision is made afresh on every render call, so a change takes effect on the next
		// frame.
		if (BetterDebugModule.shouldReplace(minecraft)) {
			BetterDebugModule.render(graphics, minecraft);
			ci.cancel();
		}
	}
}
