// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.Identifier;

/** The player list shown while Tab is held: a name and ping bars on each row. */
public class PlayerTabOverlay {
    private final Minecraft minecraft;

    public PlayerTabOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphicsExtractor graphics, int screenWidth) {
        if (minecraft.getConnection() == null) return;
        int columnWidth = 120;
        int x = screenWidth / 2 - columnWidth / 2;
        int y = 10;
        for (PlayerInfo info : minecraft.getConnection().getOnlinePlayers()) {
            graphics.fill(x, y, x + columnWidth, y + 8, 0x20FFFFFF);
            graphics.text(minecraft.font, info.getTabListDisplayName(), x, y, 0xFFFFFFFF, true);
            renderPingIcon(graphics, columnWidth, x, y, info);
            y += 9;
        }
    }

    protected void renderPingIcon(GuiGraphicsExtractor graphics, int columnWidth, int nameX, int y, PlayerInfo info) {
        int latency = info.getLatency();
        // A negative latency picks icon/ping_0 here, where Minecraft shows its icon/ping_unknown
        // sprite.
        int bars = latency < 0 ? 0 : latency < 150 ? 5 : latency < 300 ? 4 : latency < 600 ? 3 : latency < 1000 ? 2 : 1;
        graphics.blitSprite(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED,
                Identifier.withDefaultNamespace("icon/ping_" + bars), nameX + columnWidth - 11, y, 10, 8);
    }
}
