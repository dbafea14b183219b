// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/** The player's actions on the world and on open menus. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private BlockPos destroyPos;
    private float destroyProgress;
    private boolean destroying;
    private int nextContainerId = 1;
    private int attacks;
    private int uses;
    private int brokenBlocks;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean isDestroying() { return destroying; }
    public int attacks() { return attacks; }
    public int uses() { return uses; }
    public int brokenBlocks() { return brokenBlocks; }

    /** Clicks on a slot of the open menu; input for any other container id is ignored, as the server would. */
    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
        if (player.containerMenu.containerId != containerId) return;
        player.containerMenu.clicked(slot, button, input, player);
    }

    /**
     * Minecraft sends the attack to the server; this stub only counts it and takes one health
     * point from a living target on the client.
     */
    public void attack(Player player, Entity target) {
        attacks++;
        if (target instanceof LivingEntity living) living.setHealth(living.getHealth() - 1.0F);
    }

    public InteractionResult interact(Player player, Entity target, EntityHitResult hit, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Using a chest opens it; other blocks do nothing. */
    public InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        // Minecraft leaves opening the chest to the server; this stub opens a menu with the next
        // container id and shows its screen at once.
        if (minecraft.level.getBlockEntity(hit.getBlockPos()) instanceof ChestBlockEntity chest) {
            ChestMenu menu = new ChestMenu(nextContainerId++, player.getInventory(), chest);
            player.containerMenu = menu;
            minecraft.setScreenAndShow(new ContainerScreen(menu, Component.literal("Chest")));
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        uses++;
        return InteractionResult.PASS;
    }

    public boolean startDestroyBlock(BlockPos pos, Direction direction) {
        BlockState state = minecraft.level.getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed(minecraft.level, pos) < 0.0F) return false;
        destroying = true;
        destroyPos = pos;
        destroyProgress = 0.0F;
        return continueDestroyBlock(pos, direction);
    }

    /** Each call is one tick of breaking: a block breaks after ten ticks per point of hardness, at least one. */
    public boolean continueDestroyBlock(BlockPos pos, Direction direction) {
        if (!destroying || !pos.equals(destroyPos)) return startDestroyBlock(pos, direction);
        BlockState state = minecraft.level.getBlockState(pos);
        // Unlike Minecraft, the held tool is ignored here; hardness 0 gives max(1, 0) = 1, so such
        // a block breaks on its first tick.
        destroyProgress += 1.0F / Math.max(1.0F, state.getDestroySpeed(minecraft.level, pos) * 10.0F);
        if (destroyProgress >= 1.0F) {
            minecraft.level.setBlock(pos, Blocks.AIR.defaultBlockState());
            brokenBlocks++;
            stopDestroyBlock();
        }
        return true;
    }

    public void stopDestroyBlock() {
        destroying = false;
        destroyProgress = 0.0F;
    }
}
