package selrinex.offclient.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Opens Minecraft's private attack methods to the auto clicker.
 */
@Mixin(Minecraft.class)
public interface MinecraftAttackInvoker {
	@Invoker("startAttack")
	boolean offClient$startAttack();

	@Invoker("continueAttack")
	void offClient$continueAttack(boolean leftClick);
}
