/*
 * Restyles the world border while MenuStyleStore.enabled() is true through two hooks. After
 * method_74927 has filled class_12078, the injection overwrites the tint and pulls the alpha into
 * a fixed range. Separately, the redirect inside method_62322 changes the texture lookup so it
 * returns the soft border texture.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.config.MenuStyleStore;

import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_12078;
import net.minecraft.class_243;
import net.minecraft.class_2784;
import net.minecraft.class_2960;
import net.minecraft.class_9978;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9978.class)
public abstract class WorldBorderStyleMixin {
	/**
	 * The id combines the off_client namespace with a texture path, and it is used only when the
	 * style is enabled.
	 */
	private static final class_2960 OFF_CLIENT_WORLD_BORDER = class_2960.method_60655("off_client", "textures/misc/world_border_soft.png");

	/**
	 * TAIL makes this run after the original method has written the state, so the values set here
	 * are final.
	 */
	@Inject(method = "method_74927", at = @At("TAIL"))
	private void offClient$styleWorldBorder(class_2784 border, float tickDelta, class_243 cameraPosition, double cameraY, class_12078 state, CallbackInfo ci) {
		if (!MenuStyleStore.enabled()) {
			return;
		}

		WorldBorderStateAccessor accessor = (WorldBorderStateAccessor) state;
		// This is the same colour as the hotbar accent, but without an alpha byte. The alpha line
		// below reads field_63110 before overwriting it: 1.0 becomes 0.95 and is capped to 0.86,
		// while 0.2 becomes 0.19 and is raised to 0.45.
		accessor.offClient$setTint(0x65E7FF);
		// Keep the border visible but never fully opaque
		accessor.offClient$setAlpha(Math.min(0.86, Math.max(0.45, state.field_63110 * 0.95)));
	}

	// Swaps the vanilla border texture for the soft one while the style is enabled
	@Redirect(method = "method_62322", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1060;method_4619(Lnet/minecraft/class_2960;)Lnet/minecraft/class_1044;"))
	private class_1044 offClient$useSoftWorldBorder(class_1060 manager, class_2960 location) {
		// When the style is disabled, the original location is passed through, so the vanilla
		// lookup is unchanged.
		return MenuStyleStore.enabled() ? manager.method_4619(OFF_CLIENT_WORLD_BORDER) : manager.method_4619(location);
	}
}
