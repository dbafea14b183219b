// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.registries.BuiltInRegistries;

public final class BlockEntityType {
    public static final BlockEntityType CHEST = BuiltInRegistries.BLOCK_ENTITY_TYPE.register("chest", new BlockEntityType());
}
