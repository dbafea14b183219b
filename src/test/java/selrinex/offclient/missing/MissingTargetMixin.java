package selrinex.offclient.missing;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A mixin whose target method does not exist; only the config that StartTest writes lists it. */
@Mixin(Minecraft.class)
abstract class MissingTargetMixin {
    @Inject(method = "noSuchMethod", at = @At("HEAD"))
    private void offClient$never(CallbackInfo info) {
    }
}
