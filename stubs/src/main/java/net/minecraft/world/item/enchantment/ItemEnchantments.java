// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item.enchantment;

import java.util.Map;

public record ItemEnchantments(Map<String, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int size() {
        return levels.size();
    }
}
