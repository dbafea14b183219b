/*
 * Lets Numeric Ping take over the ping slot of each tab list row, drawing its own text and
 * optionally suppressing the vanilla bars.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.PingDisplayModule;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Numeric Ping draws each row's ping and, unless the bars are kept, skips them.
 */
@Mixin(PlayerTabOverlay.class)
public abstract class TabPingMixin {
	@Inject(method = "renderPingIcon", at = @At("HEAD"), cancellable = true)
	private void offClient$ping(GuiGraphicsExtractor graphics, int columnWidth, int nameX, int y, PlayerInfo info, CallbackInfo ci) {
		// A true result from render cancels the vanilla icon for this row. False lets vanilla draw
		// its bars as usual.
		if (PingDisplayModule.render(graphics, columnWidth, nameX, y, info)) {
			ci.cancel();
		}
	}
}
