// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;

/** What the window shows: the HUD, the chat and the open screen. */
public class Gui {
    public final Hud hud;
    private final ChatComponent chat = new ChatComponent();
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.hud = new Hud(minecraft);
    }

    public Screen screen() { return screen; }
    public void setScreen(Screen screen) { this.screen = screen; }
    public ChatComponent getChat() { return chat; }

    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, int mouseX, int mouseY) {
        hud.render(graphics, deltaTracker);
        if (screen != null) screen.extractRenderState(graphics, mouseX, mouseY, deltaTracker.getGameTimeDeltaPartialTick(true));
    }
}
