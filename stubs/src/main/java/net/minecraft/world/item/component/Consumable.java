// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.consume_effects.ConsumeEffect;

public record Consumable(List<ConsumeEffect> onConsumeEffects) {
}
