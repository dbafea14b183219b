// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Monster extends Mob {
    public Monster(EntityType type, Level level, float maxHealth) {
        super(type, level, maxHealth);
    }
}
