/*
 * Restyles the player inventory screen while MenuStyleStore.enabled() is true by taking over two
 * methods at their head and cancelling them. The background hook draws a shadowed panel, darker
 * boxes, a square behind every slot in the menu's slot list, and the outlines. It then passes the
 * client player and the mouse position to class_490.method_2486 inside the upper-left box. The
 * label hook draws only the title string. When the style is disabled, both hooks return and the
 * vanilla drawing runs.
 */
package selrinex.offclient.mixin;

import selrinex.offclient.config.MenuStyleStore;

import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public abstract class InventoryScreenStyleMixin extends class_465<class_1723> {
	/**
	 * This constructor exists only so the class compiles against the superclass constructor.
	 */
	private InventoryScreenStyleMixin(class_1723 menu, class_1661 inventory, class_2561 title) {
		super(menu, inventory, title);
	}

	@Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
	private void offClient$decorateInventory(class_332 graphics, float tickDelta, int mouseX, int mouseY, CallbackInfo ci) {
		if (!MenuStyleStore.enabled()) {
			return;
		}

		// These four values act as the panel's left, top, width and height, and every rectangle
		// below is an offset from them.
		int x = field_2776;
		int y = field_2800;
		int w = field_2792;
		int h = field_2779;
		graphics.method_25294(x + 4, y + 4, x + w + 4, y + h + 4, 0x66000000);
		graphics.method_25294(x, y, x + w, y + h, 0xE0050B12);
		// This box, spanning x+31..x+77 and y+6..y+83, is the area the entity preview is later
		// drawn into, and the two bands below it cover y+83..y+137 and y+139..y+160.
		graphics.method_25294(x + 31, y + 6, x + 77, y + 83, 0xAA02060B);
		graphics.method_25294(x + 7, y + 83, x + w - 7, y + 137, 0x3D101E29);
		graphics.method_25294(x + 7, y + 139, x + w - 7, y + 160, 0x33101E29);

		// Slot coordinates are relative to the panel origin, which is why x and y are added to
		// them.
		for (class_1735 slot : ((class_1723) field_2797).field_7761) {
			drawSlot(graphics, x + slot.field_7873, y + slot.field_7872);
		}

		// Outlines come after the slot squares so that they stay on top of them.
		graphics.method_73198(x, y, w, h, 0xFF1D3B52);
		graphics.method_25294(x + 1, y + 1, x + w - 1, y + 3, 0xFF65E7FF);
		graphics.method_25294(x + 1, y + 4, x + 4, y + h - 1, 0xFFFF4F8A);
		graphics.method_73198(x + 31, y + 6, 46, 77, 0xFF244359);
		graphics.method_73198(x + 7, y + 83, w - 14, 54, 0xFF244359);
		graphics.method_25294(x + 7, y + 139, x + w - 7, y + 140, 0xFF244359);
		graphics.method_25294(x + 7, y + 160, x + w - 7, y + 161, 0xFF244359);
		// The preview is drawn last so it sits above every fill, and it receives the mouse
		// position and the client player.
		class_490.method_2486(graphics, x + 32, y + 6, x + 77, y + 73, 30, 0.0625F, mouseX, mouseY, field_22787.field_1724);
		ci.cancel();
	}

	@Inject(method = "method_2388", at = @At("HEAD"), cancellable = true)
	private void offClient$renderLabels(class_332 graphics, int mouseX, int mouseY, CallbackInfo ci) {
		if (!MenuStyleStore.enabled()) {
			return;
		}

		// Only field_22785 is drawn at field_25267, field_25268; cancelling the method means no
		// other label is drawn.
		graphics.method_51439(field_22793, field_22785, field_25267, field_25268, 0xFFEAF7FF, false);
		ci.cancel();
	}

	/**
	 * Draws a faint square one pixel larger on every side, with a 16 by 16 opaque fill over it.
	 */
	private static void drawSlot(class_332 graphics, int x, int y) {
		int fill = 0xFF17232D;
		graphics.method_25294(x - 1, y - 1, x + 17, y + 17, 0x22142734);
		graphics.method_25294(x, y, x + 16, y + 16, fill);
	}
}
