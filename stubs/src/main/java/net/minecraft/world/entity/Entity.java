// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private final EntityType type;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean onGround = true;
    private boolean inWater;
    private boolean inLava;
    private Component customName;
    public double fallDistance;

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType getType() { return type; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /**
     * Every entity here is 0.6 wide and 1.8 high, while Minecraft sizes the box by entity type and
     * pose.
     */
    public float getBbWidth() { return 0.6F; }
    public float getBbHeight() { return 1.8F; }
    public float getYRot() { return yRot; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    /**
     * Nothing in this stub sets these two flags, so they stay false, whereas Minecraft updates
     * them from the fluids around the entity.
     */
    public boolean isInWater() { return inWater; }
    public boolean isInLava() { return inLava; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public ChunkPos chunkPosition() {
        return new ChunkPos(Math.floorDiv(blockPosition().getX(), 16), Math.floorDiv(blockPosition().getZ(), 16));
    }

    /** Horizontal facing from the yaw: 0 is south, 90 west, 180 north, 270 east. */
    public Direction getDirection() {
        int quarter = Math.floorMod(Math.round(yRot / 90.0F), 4);
        return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public double distanceToSqr(double otherX, double otherY, double otherZ) {
        double dx = x - otherX;
        double dy = y - otherY;
        double dz = z - otherZ;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public Component getDisplayName() {
        return customName != null ? customName : Component.literal(type.name());
    }
}
