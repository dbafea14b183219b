/*
 * Hooks two points of every container screen: after getTooltipFromContainerItem builds an item's
 * tooltip, the returned list goes to Gear Tooltip with the local player, and after the screen
 * finishes drawing, Gear Tooltip draws its own panel. The mixin itself runs both calls on every
 * tooltip build and frame without any checks of its own.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.module.modules.GearTooltipModule;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gear Tooltip compares each hovered item's tooltip and draws its panel over the finished screen.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class ContainerGearTooltipMixin {
	/**
	 * RETURN hands over the very list the screen is about to show, so lines added to it appear in
	 * the tooltip.
	 */
	@Inject(method = "getTooltipFromContainerItem", at = @At("RETURN"))
	private void offClient$compare(ItemStack stack, CallbackInfoReturnable<List<Component>> cir) {
		GearTooltipModule.appendTooltip(stack, Minecraft.getInstance().player, cir.getReturnValue());
	}

	/**
	 * TAIL runs after all of the screen's own drawing, so the panel lands on top of it.
	 */
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void offClient$panel(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		GearTooltipModule.renderScreenPanel(graphics);
	}
}
