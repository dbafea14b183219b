/*
 * Exposes setters for field_63109 and field_63110 on class_12078 so WorldBorderStyleMixin can
 * overwrite the tint and alpha.
 */
package selrinex.offclient.mixin;

import net.minecraft.class_12078;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_12078.class)
public interface WorldBorderStateAccessor {
	@Accessor("field_63109")
	void offClient$setTint(int tint);

	@Accessor("field_63110")
	void offClient$setAlpha(double alpha);
}
