// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item.consume_effects;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public record ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects) implements ConsumeEffect {
}
