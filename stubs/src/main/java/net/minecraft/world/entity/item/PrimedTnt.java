// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    public PrimedTnt(Level level) {
        super(EntityType.TNT, level);
    }
}
