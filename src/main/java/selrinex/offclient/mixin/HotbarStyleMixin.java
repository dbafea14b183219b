/*
 * Replaces the hotbar drawing with a custom panel whenever MenuStyleStore.enabled() is true and a
 * client player exists; otherwise it returns early and the vanilla hotbar draws as usual. The
 * injection draws a framed panel, then the nine slots with the selected one highlighted, along
 * with each non-empty stack and its decorations. It then draws a separate offhand panel when that
 * hand holds something, and finally cancels the original method. drawPanel and drawSlot are shared
 * by both the main hotbar and the offhand panel.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.config.MenuStyleStore;

import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class HotbarStyleMixin {
	@Inject(method = "method_1759", at = @At("HEAD"), cancellable = true)
	private void offClient$styleHotbar(class_332 graphics, class_9779 tickCounter, CallbackInfo ci) {
		// Returning without ci.cancel() leaves the vanilla hotbar in place, so the style is
		// skipped cleanly when disabled or when no player is loaded.
		if (!MenuStyleStore.enabled()) {
			return;
		}

		class_1657 player = class_310.method_1551().field_1724;
		if (player == null) {
			return;
		}

		class_327 font = class_310.method_1551().field_1772;
		// For example, a 320-wide screen gives x = 69, so the 186-wide panel starting at x - 2
		// spans 67 to 253, and slot 8 sits at x + 163 = 232.
		int x = graphics.method_51421() / 2 - 91;
		int y = graphics.method_51443() - 24;
		int selectedSlot = player.method_31548().method_67532();

		drawPanel(graphics, x - 2, y - 2, 186, 28);

		// Slots are spaced 20 pixels apart, and each 18-pixel slot frame starts one pixel before
		// the stack at slotX, slotY.
		for (int slot = 0; slot < 9; slot++) {
			int slotX = x + slot * 20 + 3;
			int slotY = y + 4;
			drawSlot(graphics, slotX - 1, slotY - 1, slot == selectedSlot);
			class_1799 stack = player.method_31548().method_5438(slot);
			if (!stack.method_7960()) {
				graphics.method_51427(stack, slotX, slotY);
				graphics.method_51431(font, stack, slotX, slotY);
			}
		}

		renderOffhand(graphics, font, player, x, y);
		ci.cancel();
	}

	private static void renderOffhand(class_332 graphics, class_327 font, class_1657 player, int hotbarX, int hotbarY) {
		class_1799 offhand = player.method_6079();
		if (offhand.method_7960()) {
			return;
		}

		// The offhand slot sits on the side opposite the main arm
		class_1306 side = player.method_6068().method_5928();
		// Left placement puts the 24-wide offhand panel at hotbarX - 31 to hotbarX - 7, and right
		// placement starts it at hotbarX + 183.
		int x = side == class_1306.field_6182 ? hotbarX - 29 : hotbarX + 185;
		int y = hotbarY + 3;

		drawPanel(graphics, x - 2, y - 2, 24, 24);
		drawSlot(graphics, x, y, false);
		graphics.method_51427(offhand, x + 1, y + 1);
		graphics.method_51431(font, offhand, x + 1, y + 1);
	}

	/**
	 * Each fill paints over the previous one, so the order matters: a shadow offset 3 down and
	 * right, a 3-wide strip on the left, the body, the outline, and then a 2-pixel band just
	 * inside the top edge.
	 */
	private static void drawPanel(class_332 graphics, int x, int y, int width, int height) {
		graphics.method_25294(x + 3, y + 3, x + width + 3, y + height + 3, 0x66000000);
		graphics.method_25294(x - 3, y + 3, x, y + height + 3, 0x66000000);
		graphics.method_25294(x, y, x + width, y + height, 0xD006111D);
		graphics.method_73198(x, y, width, height, 0xFF1D3B52);
		graphics.method_25294(x + 1, y + 1, x + width - 1, y + 3, 0xFF65E7FF);
	}

	/**
	 * The selected flag switches both the fill and the border colour, which makes the active slot
	 * stand out.
	 */
	private static void drawSlot(class_332 graphics, int x, int y, boolean selected) {
		graphics.method_25294(x, y, x + 18, y + 18, selected ? 0xFF132437 : 0xFF17232D);
		graphics.method_73198(x, y, 18, 18, selected ? 0xFF65E7FF : 0xCC52606A);
	}
}
