// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Blocks, block entities and entities of one dimension. */
public abstract class Level {
    private static final Holder<Biome> PLAINS = new Holder<>(Identifier.withDefaultNamespace("plains"), new Biome());
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private long gameTime;
    /**
     * Difficulty stays NORMAL and hardcore stays false, since nothing here changes them.
     */
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean hardcore;

    public List<Entity> entitiesForRendering() { return entities; }
    public void addEntity(Entity entity) { entity.setLevel(this); entities.add(entity); }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockPos pos, BlockEntity entity) { blockEntities.put(pos, entity); }
    /**
     * Every position is plains here, unlike Minecraft.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return PLAINS; }
    /**
     * Always the overworld key, unlike Minecraft, where each level has its own dimension.
     */
    public ResourceKey<Level> dimension() { return new ResourceKey<>(Identifier.withDefaultNamespace("overworld")); }
    public long getGameTime() { return gameTime; }
    public void tickTime() { gameTime++; }
    public Difficulty getDifficulty() { return difficulty; }
    public boolean isHardcore() { return hardcore; }

    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, area, entity -> entity != except && filter.test(entity));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
