// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType type, Level level, float maxHealth) {
        super(type, level, maxHealth);
    }
}
