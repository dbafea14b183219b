/*
 * Toggles a brightness override. Activation and deactivation set a static flag, touch the game
 * renderer's lightmap, and post a chat status line when chatFeedback is on. gamma returns a fixed
 * 10.0 while the flag is set and otherwise passes its argument through.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.OffChat;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;

import net.minecraft.client.Minecraft;

public final class FullbrightModule extends Module {
    private static final float BRIGHT_GAMMA = 10.0F;
    /**
     * Static so the static gamma method can read it without an instance; only onActivate and
     * onDeactivate write it.
     */
    private static boolean enabled;

    private final BooleanSetting chatFeedback = this.settings().add(new BooleanSetting("chat_feedback", "Chat Feedback", "Send a small status line when the module changes.", true));

    public FullbrightModule() {
        super("fullbright", "Fullbright",
                "Brightens caves and dark areas.", "Фулбрайт", "Осветляет пещеры и не только.");
    }

    @Override
    public boolean persistsActive() {
        return true;
    }

    @Override
    protected void onActivate(Minecraft client) {
        enabled = true;
        this.refreshLight(client);
        this.feedback(client, true);
    }

    @Override
    protected void onDeactivate(Minecraft client) {
        enabled = false;
        this.refreshLight(client);
        this.feedback(client, false);
    }

    public static float gamma(float original) {
        return enabled ? BRIGHT_GAMMA : original;
    }

    public BooleanSetting chatFeedback() {
        return this.chatFeedback;
    }

    private void feedback(Minecraft client, boolean active) {
        if (this.chatFeedback.get()) {
            OffChat.moduleState(client, this.name(), active);
        }
    }

    private void refreshLight(Minecraft client) {
        // Returns without touching lighting when no client or game renderer is available.
        if (client == null || client.gameRenderer == null) {
            return;
        }

        client.gameRenderer.lightmap();

    }

}
