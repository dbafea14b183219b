/*
 * Decorates incoming chat components. While the module is active, decorate prefixes the local time
 * and returns a copy of the message styled so that clicking copies its plain text, with a hover
 * hint. The constructor stores the module in a static field so that this static hook can read its
 * settings. Before construction, or while the module is inactive, messages pass through unchanged.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.ClientLanguage;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

public final class ChatToolsModule extends Module {
    /**
     * Both formatters use 24-hour "HH"; decorate picks one according to the Show Seconds setting.
     */
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static ChatToolsModule instance;

    private final BooleanSetting timestamps = settings().add(new BooleanSetting("timestamps",
            "Timestamps", "Add local time to incoming chat messages.", true));
    private final BooleanSetting showSeconds = settings().add(new BooleanSetting("show_seconds",
            "Show Seconds", "Include seconds in message timestamps.", false));
    private final BooleanSetting clickToCopy = settings().add(new BooleanSetting("click_to_copy",
            "Click To Copy", "Click a chat message to copy its plain text.", true));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting("chat_feedback",
            "Chat Messages", "Show a chat message when Chat Tools is toggled.", true));

    public ChatToolsModule() {
        super("chat_tools", "Chat Tools",
                "Adds timestamps and click-to-copy to chat messages.",
                "Инструменты чата",
                "Добавляет время сообщений и копирование по нажатию.");
        instance = this;
        setDefaultActive(false);
    }

    @Override
    public boolean persistsActive() {
        return true;
    }

    /**
     * Returns a new component with the timestamp and the message body as siblings, so the
     * timestamp's color does not change the body's style.
     */
    public static Component decorate(Component original) {
        if (instance == null || !instance.isActive()) {
            return original;
        }

        MutableComponent result = Component.empty();
        if (instance.timestamps.get()) {
            DateTimeFormatter formatter = instance.showSeconds.get() ? SECONDS : MINUTES;
            // Uses the system clock at the moment decorate runs, in the default time zone.
            result.append(Component.literal("[" + LocalTime.now().format(formatter) + "] ")
                    .withColor(0x6F91A8));
        }

        // The click and hover style is applied to the component returned by copy(), not to the
        // original argument.
        MutableComponent body = original.copy();
        if (instance.clickToCopy.get()) {
            // The plain text is taken from the original before styling, and the lambda captures it
            // as the clipboard payload.
            String plainText = original.getString();
            body.withStyle(style -> style.withClickEvent(new ClickEvent.CopyToClipboard(plainText))
                    .withHoverEvent(new HoverEvent.ShowText(Component.literal(
                            ClientLanguage.text("Click to copy", "Нажми, чтобы скопировать")))));
        }
        return result.append(body);
    }

    public BooleanSetting timestamps() { return timestamps; }
    public BooleanSetting showSeconds() { return showSeconds; }
    public BooleanSetting clickToCopy() { return clickToCopy; }
    public BooleanSetting chatFeedback() { return chatFeedback; }
}
