// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractChestedHorse extends AbstractHorse {
    private boolean chest;

    protected AbstractChestedHorse(EntityType type, Level level) {
        super(type, level);
    }

    public boolean hasChest() { return chest; }
}
