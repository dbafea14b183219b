// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EndCrystal extends Entity {
    public EndCrystal(Level level) {
        super(EntityType.END_CRYSTAL, level);
    }
}
