/*
 * Draws each player's latency as formatted text in the player-list row and tells the caller
 * whether to skip the vanilla ping bars. The static render hook reaches the settings through the
 * last constructed instance and chooses the text, color, scale and position. colorFor maps latency
 * to one of four threshold colors, and format falls back to DEFAULT_FORMAT when the stored pattern
 * is unusable. The other public methods cycle or set colors and formats, using colorSetting to map
 * each ColorSlot to its setting.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.ColorSetting;
import selrinex.offclient.settings.IntSetting;
import selrinex.offclient.settings.StringSetting;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

/** Replaces vanilla ping bars in the player list with a compact readable number. */
public final class PingDisplayModule extends Module {
    /**
     * Selects which ColorSetting setColorHex and colorLabel act on. MANUAL is the fixed text color
     * used when auto color is off.
     */
    public enum ColorSlot {
        MANUAL,
        LOW,
        MEDIUM,
        HIGH,
        BAD
    }

    private static final String DEFAULT_FORMAT = "%dms";
    /**
     * Cycle order for nextTextColor. Values are 24-bit RGB, and full alpha is added when drawing.
     */
    private static final int[] COLORS = {
            0xA0A0A0, 0xFFFFFF, 0x55FF55, 0xFFFF55,
            0xFFAA00, 0xFF5555, 0x65E7FF
    };
    /**
     * Cycle order for nextFormat. Each entry contains %d.
     */
    private static final String[] FORMATS = {"%dms", "%d ms", "%d", "Ping %d"};

    private final BooleanSetting autoColorPingText = settings().add(new BooleanSetting(
            "auto_color_ping_text", "Auto Color Ping Text",
            "Color ping by connection quality.", true));
    private final BooleanSetting renderPingBars = settings().add(new BooleanSetting(
            "render_ping_bars", "Render Ping Bars", "Also draw the default Minecraft ping bars.", false));
    private final ColorSetting pingTextColor = settings().add(new ColorSetting(
            "ping_text_color", "Ping Text Color", "Text color used when auto color is disabled.", 0xA0A0A0));
    private final ColorSetting autoLowColor = settings().add(new ColorSetting(
            "auto_low_color", "Low Ping Color", "Auto color for latency below 100 ms.", 0x55FF55));
    private final ColorSetting autoMediumColor = settings().add(new ColorSetting(
            "auto_medium_color", "Medium Ping Color", "Auto color for latency below 200 ms.", 0xFFFF55));
    private final ColorSetting autoHighColor = settings().add(new ColorSetting(
            "auto_high_color", "High Ping Color", "Auto color for latency below 400 ms.", 0xFFAA00));
    private final ColorSetting autoBadColor = settings().add(new ColorSetting(
            "auto_bad_color", "Bad Ping Color", "Auto color for latency above 400 ms.", 0xFF5555));
    private final StringSetting pingTextFormatString = settings().add(new StringSetting(
            "ping_text_format_string", "Ping Text Format", "Format string; must include %d.", DEFAULT_FORMAT));
    private final IntSetting pingTextScale = settings().add(new IntSetting(
            "ping_text_scale", "Ping Text Scale", "Numeric ping text scale in percent.", 100, 70, 160));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting(
            "chat_feedback", "Chat Messages", "Show a chat message when Numeric Ping is toggled.", true));

    /**
     * Set by the constructor so the static render hook can read settings. If no instance has been
     * constructed, render returns false and vanilla bars are drawn.
     */
    private static PingDisplayModule instance;

    public PingDisplayModule() {
        super("ping_display", "Numeric Ping",
                "Shows numerical ping in the player list; disable it to restore vanilla bars.",
                "Числовой пинг",
                "Показывает пинг числом в TAB; выключение возвращает обычные полоски.");
        instance = this;
        setDefaultActive(false);
    }

    @Override public boolean persistsActive() { return true; }

    /** @return true when the vanilla ping bars should be skipped. */
    public static boolean render(GuiGraphicsExtractor graphics, int columnWidth, int nameX, int y,
                                 PlayerInfo info) {
        if (instance == null || !instance.isActive()) return false;
        int latency = info.getLatency();
        String text = format(instance.pingTextFormatString.get(), latency);
        // Stored colors carry no alpha, so OR-ing 0xFF000000 makes the text opaque.
        int color = 0xFF000000 | (instance.autoColorPingText.get()
                ? instance.colorFor(latency) : instance.pingTextColor.get());
        Minecraft client = Minecraft.getInstance();
        float scale = instance.pingTextScale.get() / 100.0F;
        int textWidth = Math.round(client.font.width(text) * scale);
        // Right-aligns the text in the column, leaving 13 pixels for the bars when they are also
        // drawn and 1 otherwise. With nameX 10, columnWidth 100 and text width 30, x is 67 or 79.
        int x = nameX + columnWidth - textWidth - (instance.renderPingBars.get() ? 13 : 1);
        // Centers scaled text on the line. With lineHeight 9 and scale 0.7, (9 - 6.3) / 2 = 1.35
        // rounds to 1. With scale 1.6, -2.7 rounds to -3.
        int scaledY = y + Math.round((client.font.lineHeight - client.font.lineHeight * scale) / 2.0F);
        // A setting of 100 gives exactly 1.0F, so the pose transform is skipped.
        if (scale == 1.0F) {
            graphics.text(client.font, text, x, y, color, true);
        } else {
            // The push and pop pair keeps the translate and scale from affecting later drawing.
            graphics.pose().pushMatrix();
            graphics.pose().translate(x, scaledY);
            graphics.pose().scale(scale, scale);
            graphics.text(client.font, text, 0, 0, color, true);
            graphics.pose().popMatrix();
        }
        return !instance.renderPingBars.get();
    }

    private int colorFor(int latency) {
        // Negative latency uses the manual color instead of a threshold color.
        if (latency < 0) return pingTextColor.get();
        // Boundaries are exclusive. For example, 99 is low, 100 is medium, 399 is high and 400 is
        // bad.
        if (latency < 100) return autoLowColor.get();
        if (latency < 200) return autoMediumColor.get();
        if (latency < 400) return autoHighColor.get();
        return autoBadColor.get();
    }

    private static String format(String format, int latency) {
        // Containing %d does not guarantee a valid pattern. "%d%" still throws, so the catch
        // formats with the default instead.
        String safeFormat = format == null || !format.contains("%d") ? DEFAULT_FORMAT : format;
        try {
            return String.format(Locale.ROOT, safeFormat, latency);
        } catch (RuntimeException ignored) {
            return String.format(Locale.ROOT, DEFAULT_FORMAT, latency);
        }
    }

    public void nextTextColor() {
        int current = pingTextColor.get();
        int index = 0;
        // Moves to the entry after the current color and wraps by modulo, so the last entry (index
        // 6) leads to index 0. A custom color not in the list also leads to index 0.
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == current) {
                index = i + 1;
                break;
            }
        }
        pingTextColor.set(COLORS[index % COLORS.length]);
    }

    public boolean setTextColorHex(String value) {
        return setColorHex(ColorSlot.MANUAL, value);
    }

    public boolean setColorHex(ColorSlot slot, String value) {
        if (value == null) return false;
        // Accepts exactly six hex digits, trimmed and with an optional leading #. "#FF8800" stores
        // 0xFF8800. Anything else, such as "FFF", returns false and leaves the setting unchanged.
        String hex = value.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        if (!hex.matches("[0-9a-fA-F]{6}")) return false;
        colorSetting(slot).set(Integer.parseInt(hex, 16));
        return true;
    }

    public void nextFormat() {
        String current = pingTextFormatString.get();
        // Same cycling as nextTextColor. A custom format not in FORMATS moves to the first entry.
        int index = 0;
        for (int i = 0; i < FORMATS.length; i++) {
            if (FORMATS[i].equals(current)) {
                index = i + 1;
                break;
            }
        }
        pingTextFormatString.set(FORMATS[index % FORMATS.length]);
    }

    /**
     * Prints six zero-padded uppercase digits, so 0x00AAFF becomes "#00AAFF".
     */
    public String pingTextColorLabel() { return String.format("#%06X", pingTextColor.get()); }
    public String colorLabel(ColorSlot slot) { return String.format("#%06X", colorSetting(slot).get()); }
    public String pingTextFormatLabel() { return pingTextFormatString.get(); }
    public BooleanSetting autoColorPingText() { return autoColorPingText; }
    public BooleanSetting renderPingBars() { return renderPingBars; }
    public BooleanSetting chatFeedback() { return chatFeedback; }
    public ColorSetting pingTextColor() { return pingTextColor; }
    public StringSetting pingTextFormatString() { return pingTextFormatString; }
    public IntSetting pingTextScale() { return pingTextScale; }

    private ColorSetting colorSetting(ColorSlot slot) {
        return switch (slot) {
            case MANUAL -> pingTextColor;
            case LOW -> autoLowColor;
            case MEDIUM -> autoMediumColor;
            case HIGH -> autoHighColor;
            case BAD -> autoBadColor;
        };
    }
}
