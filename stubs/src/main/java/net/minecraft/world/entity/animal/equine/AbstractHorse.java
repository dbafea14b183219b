// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Mob {
    private boolean tamed;
    private int temper;

    protected AbstractHorse(EntityType type, Level level) {
        super(type, level, 22.0F);
    }

    public boolean isTamed() { return tamed; }
    public int getTemper() { return temper; }
    public int getMaxTemper() { return 100; }
}
