/*
 * Routes the brightness value that the lightmap update stores through Fullbright before the
 * lightmap uses it.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.FullbrightModule;

import net.minecraft.client.renderer.Lightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Passes the gamma the lightmap reads from the options through Fullbright.
 */
@Mixin(Lightmap.class)
public abstract class LightmapGammaMixin {
	/**
	 * Ordinal 0 picks the first float local stored in update, and the returned value replaces what
	 * was stored.
	 */
	@ModifyVariable(method = "update", at = @At("STORE"), ordinal = 0)
	private float offClient$gamma(float brightness) {
		return FullbrightModule.gamma(brightness);
	}
}
