// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private boolean powered;
    private boolean ignited;
    private int swellDir = -1;

    public Creeper(Level level) {
        super(EntityType.CREEPER, level, 20.0F);
    }

    public boolean isPowered() { return powered; }
    public boolean isIgnited() { return ignited; }
    public void ignite() { this.ignited = true; }
    public int getSwellDir() { return swellDir; }
}
