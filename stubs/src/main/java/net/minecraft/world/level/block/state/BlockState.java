// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;
    private final FluidState fluid;
    private final Map<Property<?>, Comparable<?>> properties;

    public BlockState(Block block, FluidState fluid, Map<Property<?>, Comparable<?>> properties) {
        this.block = block;
        this.fluid = fluid;
        this.properties = properties;
    }

    public Block getBlock() { return block; }
    public boolean isAir() { return block == Blocks.AIR; }
    public FluidState getFluidState() { return fluid; }
    public float getDestroySpeed(Level level, BlockPos pos) { return block.destroySpeed(); }
    public boolean requiresCorrectToolForDrops() { return block.requiresTool(); }
    public Collection<Property<?>> getProperties() { return properties.keySet(); }

    /**
     * A property the state lacks gives null here, while Minecraft throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        return (T) properties.get(property);
    }
}
