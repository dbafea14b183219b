// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private final String name;
    private final float destroySpeed;
    private final float explosionResistance;
    private final boolean requiresTool;
    private final BlockState defaultState;

    public Block(String name, float destroySpeed, float explosionResistance, boolean requiresTool,
                 FluidState fluid, Map<Property<?>, Comparable<?>> properties) {
        this.name = name;
        this.destroySpeed = destroySpeed;
        this.explosionResistance = explosionResistance;
        this.requiresTool = requiresTool;
        this.defaultState = new BlockState(this, fluid, properties);
    }

    /**
     * A literal name here, while Minecraft returns a translatable component.
     */
    public Component getName() { return Component.literal(name); }
    public float getExplosionResistance() { return explosionResistance; }
    public float destroySpeed() { return destroySpeed; }
    public boolean requiresTool() { return requiresTool; }
    public BlockState defaultBlockState() { return defaultState; }
}
