// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;

public class TridentItem extends Item {
    public TridentItem(String name, int maxDamage, DataComponentMap components) {
        super(name, 1, maxDamage, components);
    }
}
