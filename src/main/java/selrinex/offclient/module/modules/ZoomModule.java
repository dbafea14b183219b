package selrinex.offclient.module.modules;

import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.IntSetting;

/**
 * While the module is on and the zoom key is held, the field of view is divided by the factor.
 * The game reaches the module through the static fov hook, like FullbrightModule.gamma.
 */
public final class ZoomModule extends Module {
    private static ZoomModule instance;

    private final IntSetting factor = settings().add(new IntSetting(
            "factor", "Zoom Factor", "How many times the view is magnified while the key is held.", 4, 2, 10));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting(
            "chat_feedback", "Chat Messages", "Show a chat message when Zoom is toggled.", true));
    private boolean zoomKeyDown;

    public ZoomModule() {
        super("zoom", "Zoom",
                "Narrows the field of view while the zoom key is held.",
                "Зум",
                "Приближает обзор, пока зажата клавиша зума.");
        instance = this;
    }

    @Override
    public boolean persistsActive() {
        return true;
    }

    /** Set every tick from the key's held state. */
    public void setZoomKeyDown(boolean down) {
        zoomKeyDown = down;
    }

    /** The game renderer passes its field of view through here. */
    public static float fov(float original) {
        if (instance == null || !instance.isActive() || !instance.zoomKeyDown) {
            return original;
        }
        return original / instance.factor.get();
    }

    public IntSetting factorSetting() {
        return factor;
    }

    public BooleanSetting chatFeedback() {
        return chatFeedback;
    }
}
