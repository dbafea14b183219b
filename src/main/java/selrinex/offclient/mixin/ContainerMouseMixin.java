/*
 * Forwards mouse events of every container screen to MouseTweaksModule along with the screen's
 * menu and the slot under the pointer. A press starts a drag, drags and wheel steps may be taken
 * over, and a release resets it, so the module sees press, drags and release in that order. Press
 * and release never stop the vanilla handler; drag and scroll stop it only when the module reports
 * the event handled.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.MouseTweaksModule;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands a container screen's click, drag, scroll and release to Mouse Tweaks with the slot under
 * the mouse; a drag or scroll it handles is consumed, the click still runs.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class ContainerMouseMixin {
	/**
	 * The screen's own menu, reached through the shadow so the module can act on its slots.
	 */
	@Shadow @Final protected AbstractContainerMenu menu;

	/**
	 * The screen's own hover lookup, reused so the mixin and the screen agree on which slot is
	 * under the pointer.
	 */
	@Shadow protected abstract Slot getHoveredSlot(double mouseX, double mouseY);

	/**
	 * Not cancellable: the vanilla click always follows, after the module has recorded the press.
	 */
	@Inject(method = "mouseClicked", at = @At("HEAD"))
	private void offClient$begin(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
		MouseTweaksModule.beginDrag(menu, getHoveredSlot(event.x(), event.y()), event);
	}

	@Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
	private void offClient$drag(MouseButtonEvent event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
		// A true result makes mouseDragged return true before its vanilla body runs.
		if (MouseTweaksModule.handleDrag(Minecraft.getInstance(), menu, getHoveredSlot(event.x(), event.y()), event)) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
	private void offClient$scroll(double mouseX, double mouseY, double horizontal, double vertical, CallbackInfoReturnable<Boolean> cir) {
		// The same for the wheel; on false the vanilla scroll handling proceeds.
		if (MouseTweaksModule.handleScroll(Minecraft.getInstance(), menu, getHoveredSlot(mouseX, mouseY), vertical)) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "mouseReleased", at = @At("HEAD"))
	private void offClient$release(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
		// Clears the drag at the start of every release, and the vanilla release handling then
		// runs as usual.
		MouseTweaksModule.resetDrag();
	}
}
