// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
    private final BlockEntityType type;

    protected BlockEntity(BlockEntityType type) {
        this.type = type;
    }

    public BlockEntityType getType() { return type; }
}
