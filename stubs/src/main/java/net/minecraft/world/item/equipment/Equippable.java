// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot) {
}
