// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(-1), OFFHAND(40), FEET(36), LEGS(37), CHEST(38), HEAD(39), BODY(-1), SADDLE(-1);

    private final int inventorySlot;

    EquipmentSlot(int inventorySlot) {
        this.inventorySlot = inventorySlot;
    }

    /** Index in the player's inventory, or -1 for the selected hotbar slot and slots a player has not. */
    public int inventorySlot() {
        return inventorySlot;
    }
}
