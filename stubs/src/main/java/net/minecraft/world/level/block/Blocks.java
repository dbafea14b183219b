// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Property<Direction> FACING = new Property<>("facing");
    public static final Block AIR = register("air", new Block("Air", 0.0F, 0.0F, false, new FluidState(Fluids.EMPTY), Map.of()));
    public static final Block STONE = register("stone", new Block("Stone", 1.5F, 6.0F, true, new FluidState(Fluids.EMPTY), Map.of()));
    public static final Block DIRT = register("dirt", new Block("Dirt", 0.5F, 0.5F, false, new FluidState(Fluids.EMPTY), Map.of()));
    public static final Block WATER = register("water", new Block("Water", 100.0F, 100.0F, false, new FluidState(Fluids.WATER), Map.of()));
    /**
     * Only facing is set here, while Minecraft's chest state also has type and waterlogged.
     */
    public static final Block CHEST = register("chest", new Block("Chest", 2.5F, 2.5F, false, new FluidState(Fluids.EMPTY), Map.of(FACING, Direction.NORTH)));

    private Blocks() {
    }

    private static Block register(String path, Block block) {
        return BuiltInRegistries.BLOCK.register(path, block);
    }
}
