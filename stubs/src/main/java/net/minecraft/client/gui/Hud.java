// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/** The in-game HUD: effect icons, F3 text, the player list, the hotbar, then what mods attach after it. */
public class Hud {
    private final Minecraft minecraft;
    private final DebugScreenOverlay debugOverlay;
    private final PlayerTabOverlay tabList;
    private int guiTicks;

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.debugOverlay = new DebugScreenOverlay(minecraft);
        this.tabList = new PlayerTabOverlay(minecraft);
    }

    public boolean isHidden() { return minecraft.options.hideGui; }
    public int getGuiTicks() { return guiTicks; }
    public void tick() { guiTicks++; }

    public static Identifier getMobEffectSprite(Holder<MobEffect> effect) {
        return Identifier.fromNamespaceAndPath(effect.id().getNamespace(), "mob_effect/" + effect.id().getPath());
    }

    /**
     * Minecraft's HUD also draws the crosshair, health, hunger, armor and experience, which this
     * stub leaves out.
     */
    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (minecraft.player == null) return;
        if (!isHidden()) renderEffects(graphics);
        if (!minecraft.debugEntries.getCurrentlyEnabled().isEmpty()) debugOverlay.render(graphics);
        if (minecraft.options.keyPlayerList.isDown()) tabList.render(graphics, graphics.guiWidth());
        if (!isHidden()) renderHotbar(graphics);
        HudElementRegistry.renderAttachedAfter(VanillaHudElements.HOTBAR, graphics, deltaTracker);
    }

    private void renderEffects(GuiGraphicsExtractor graphics) {
        int x = graphics.guiWidth();
        for (MobEffectInstance effect : minecraft.player.getActiveEffects()) {
            // All effects share one row here with no background frame, while Minecraft draws
            // harmful effects in a second row below the beneficial ones.
            x -= 25;
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, getMobEffectSprite(effect.getEffect()), x + 3, 4, 18, 18);
        }
    }

    private void renderHotbar(GuiGraphicsExtractor graphics) {
        int left = graphics.guiWidth() / 2 - 91;
        int top = graphics.guiHeight() - 22;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("hud/hotbar"), left, top, 182, 22);
        for (int slot = 0; slot < 9; slot++) {
            graphics.item(minecraft.player.getInventory().getItem(slot), left + 3 + slot * 20, top + 3);
        }
    }
}
