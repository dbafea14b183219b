// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final String name;
    private boolean creative;
    private boolean spectator;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level, 20.0F);
        this.name = name;
        this.inventoryMenu = new InventoryMenu(inventory);
        this.containerMenu = inventoryMenu;
    }

    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    /**
     * Both stay false in this stub, as nothing sets them, whereas Minecraft reads them from the
     * player's game mode.
     */
    public boolean isCreative() { return creative; }
    public boolean isSpectator() { return spectator; }

    @Override
    public Component getDisplayName() {
        // This stub gives the plain name only, while Minecraft adds team formatting and a hover
        // event.
        return Component.literal(name);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.getSelectedItem();
        return slot.inventorySlot() < 0 ? ItemStack.EMPTY : inventory.getItem(slot.inventorySlot());
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else if (slot.inventorySlot() >= 0) inventory.setItem(slot.inventorySlot(), stack);
    }
}
