// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
    public ContainerScreen(ChestMenu menu, Component title) {
        super(menu, title);
        this.imageHeight = 114 + menu.getRowCount() * 18;
    }
}
