/*
 * Gives InventoryManagerModule the first look at every key press on a container screen; when it
 * reports the key handled, keyPressed returns true at once and the screen's own key handling is
 * skipped, otherwise vanilla handling runs unchanged.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.InventoryManagerModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The sort key pressed on a container screen sorts it and is consumed.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class ContainerSortKeyMixin {
	@Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
	private void offClient$sort(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
		// Runs before anything the screen does with the key, so a handled sort key wins over any
		// vanilla use of the same key.
		if (InventoryManagerModule.handleSortKey(Minecraft.getInstance(), event)) {
			cir.setReturnValue(true);
		}
	}
}
