// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item.component;

public record Weapon(int itemDamagePerAttack) {
}
