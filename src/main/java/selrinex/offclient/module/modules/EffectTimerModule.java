/*
 * Draws the local player's active potion effects as a stack of boxes down the top-right corner of
 * the HUD, either as one-line compact boxes or as larger frames with the effect icon. render is
 * the entry point: it stops early when the module is off, there is no player or the HUD is hidden,
 * then gets rows from linesFor and passes them to the drawer for the chosen style. linesFor
 * rebuilds its shared cached list only when the GUI tick counter or one of five display settings
 * changes, so repeated renders within a tick reuse the same rows. lineFor turns each effect into a
 * Line carrying its label, colour and warning and blink flags.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.EnumSetting;
import selrinex.offclient.settings.IntSetting;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.world.effect.MobEffectInstance;

public final class EffectTimerModule extends Module {
    private static final int BACKGROUND = 0xA0050B12;
    private static final int FRAME_BACKGROUND = 0xD00B1018;
    private static final int FRAME_BORDER = 0xFF566170;
    private static final int FRAME_WARNING = 0xFFFF4F8A;
    private static final int FRAME_ACCENT = 0xFF202833;
    /**
     * Set by the constructor, so the most recently built module is the one hidesVanillaEffects
     * consults; while it is null that method reports false.
     */
    private static EffectTimerModule instance;
    private final List<Line> cachedLines = new ArrayList<>();
    /**
     * Starts at -1, and cachedStyle starts null, so the first linesFor call with a real tick count
     * misses the cache and builds the rows.
     */
    private int cachedGuiTicks = -1;
    private Style cachedStyle;
    private boolean cachedShowAmplifier;
    private boolean cachedHideAmbient;
    private int cachedWarningSeconds;
    private int cachedBlinkSeconds;

    public enum Style {
        COMPACT,
        FRAME
    }

    private final EnumSetting<Style> style = settings().add(new EnumSetting<>("style", "Style", "Effect timer display style.", Style.class, Style.COMPACT));
    private final BooleanSetting showAmplifier = settings().add(new BooleanSetting("show_amplifier", "Show Amplifier", "Show the effect level next to the name.", true));
    private final BooleanSetting hideAmbient = settings().add(new BooleanSetting("hide_ambient", "Hide Ambient", "Hide beacon-like ambient effects.", false));
    /**
     * Read in seconds and multiplied by 20 in lineFor to compare against effect durations in
     * ticks.
     */
    private final IntSetting warningSeconds = settings().add(new IntSetting("warning_seconds", "Warning Seconds", "Highlight effects before they expire.", 10, 3, 60));
    private final IntSetting blinkSeconds = settings().add(new IntSetting("blink_seconds", "Blink Seconds", "Blink the effect frame before it expires.", 5, 0, 30));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting("chat_feedback", "Chat Messages", "Show a chat message when Effect Timers is toggled.", true));

    public EffectTimerModule() {
        super(
                "effect_timer",
                "Effect Timers",
                "Shows potion effect time, level and low-time warnings.",
                "Таймер эффектов",
                "Показывает время зелий, уровень эффекта и предупреждение перед окончанием."
        );
        instance = this;
        setDefaultActive(false);
    }

    @Override
    public boolean persistsActive() {
        return true;
    }

    /**
     * Static so it can be queried without a module reference; true only when a module has been
     * constructed and is currently active.
     */
    public static boolean hidesVanillaEffects() {
        return instance != null && instance.isActive();
    }

    public void render(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        if (!isActive() || client.player == null || client.gui.hud.isHidden()) {
            return;
        }

        Font font = client.font;
        int guiTicks = client.gui.hud.getGuiTicks();
        List<Line> lines = linesFor(client, guiTicks);
        if (lines.isEmpty()) {
            return;
        }
        if (style.get() == Style.FRAME) {
            drawFrameStyle(graphics, font, lines);
            return;
        }
        drawCompactStyle(graphics, font, lines);
    }

    private void drawCompactStyle(GuiGraphicsExtractor graphics, Font font, List<Line> lines) {
        // Every box shares the width of the widest text plus 4 px padding per side, right-aligned
        // 4 px from the screen edge; with a 9 px line height each box is 13 px tall and the next
        // starts 15 px lower.
        int width = 8;
        for (Line line : lines) {
            width = Math.max(width, font.width(line.text()) + 8);
        }
        int x = graphics.guiWidth() - width - 4;
        int y = 4;
        for (Line line : lines) {
            graphics.fill(x, y, x + width, y + font.lineHeight + 4, BACKGROUND);
            if (line.warning()) {
                graphics.outline(x, y, width, font.lineHeight + 4, FRAME_WARNING);
            }
            graphics.text(font, line.text(), x + 4, y + 3, line.color(), true);
            y += font.lineHeight + 6;
        }
    }

    private void drawFrameStyle(GuiGraphicsExtractor graphics, Font font, List<Line> lines) {
        // The name is drawn from x + 32 with width - 38 allowed, so widening to name width + 38
        // leaves a 6 px right margin; 104 is the floor for short names.
        int width = 104;
        for (Line line : lines) {
            width = Math.max(width, font.width(line.name()) + 38);
        }
        int height = 28;
        int x = graphics.guiWidth() - width - 6;
        int y = 6;
        for (Line line : lines) {
            // Warning rows alternate between the bright pink and a darker pink as blink flips
            // every 5 GUI ticks; normal rows use the grey border and accent.
            int border = line.warning() ? (line.blink() ? FRAME_WARNING : 0xFF9A445F) : FRAME_BORDER;
            int accent = line.warning() ? (line.blink() ? FRAME_WARNING : 0xFFC2476A) : FRAME_ACCENT;
            // The translucent shadow, offset 2 px, is filled before the background so the frame
            // covers all of it except the lower-right edge.
            graphics.fill(x + 2, y + 2, x + width + 2, y + height + 2, 0x88000000);
            graphics.fill(x, y, x + width, y + height, FRAME_BACKGROUND);
            graphics.outline(x, y, width, height, border);
            graphics.outline(x + 1, y + 1, width - 2, height - 2, 0x90354050);
            graphics.fill(x + 1, y + 1, x + 3, y + height - 1, accent);
            // The 18x18 icon sits 8 px in and 6 px down, centred vertically in the 28 px frame.
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Hud.getMobEffectSprite(line.effect().getEffect()), x + 8, y + 6, 18, 18);
            drawFitted(graphics, font, line.name(), x + 32, y + 5, width - 38, line.color());
            graphics.text(font, line.duration(), x + 32, y + 16, 0xFF8A96A8, true);
            y += height + 5;
        }
    }

    /**
     * Text that fits is drawn as is; wider text is scaled uniformly to maxWidth, e.g. 150 px into
     * 100 px gives scale 0.667, and the push/pop keeps that transform from leaking into later
     * draws.
     */
    private static void drawFitted(GuiGraphicsExtractor graphics, Font font, String text, int x, int y, int maxWidth, int color) {
        int width = font.width(text);
        if (width <= maxWidth) {
            graphics.text(font, text, x, y, color, true);
            return;
        }
        float scale = (float) maxWidth / Math.max(1, width);
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(scale, scale);
        graphics.text(font, text, 0, 0, color, true);
        graphics.pose().popMatrix();
    }

    /**
     * Returns the same list instance on every call, cleared and refilled on a cache miss, so
     * callers must not keep it across frames.
     */
    private List<Line> linesFor(Minecraft client, int guiTicks) {
        Style currentStyle = style.get();
        boolean currentShowAmplifier = showAmplifier.get();
        boolean currentHideAmbient = hideAmbient.get();
        int currentWarningSeconds = warningSeconds.get();
        int currentBlinkSeconds = blinkSeconds.get();
        // Settings are compared as well as the tick so a change in the settings screen shows up
        // without waiting for the next tick.
        if (guiTicks == cachedGuiTicks
                && currentStyle == cachedStyle
                && currentShowAmplifier == cachedShowAmplifier
                && currentHideAmbient == cachedHideAmbient
                && currentWarningSeconds == cachedWarningSeconds
                && currentBlinkSeconds == cachedBlinkSeconds) {
            return cachedLines;
        }

        cachedGuiTicks = guiTicks;
        cachedStyle = currentStyle;
        cachedShowAmplifier = currentShowAmplifier;
        cachedHideAmbient = currentHideAmbient;
        cachedWarningSeconds = currentWarningSeconds;
        cachedBlinkSeconds = currentBlinkSeconds;
        cachedLines.clear();

        // Copied so that filtering and sorting never modify the player's own effect collection.
        List<MobEffectInstance> effects = new ArrayList<>(client.player.getActiveEffects());
        effects.removeIf(effect -> currentHideAmbient && effect.isAmbient());
        // Shortest remaining time comes first and infinite effects sort last as Integer.MAX_VALUE;
        // a 600-tick effect precedes a 2400-tick one, and equal durations fall back to the
        // description id for a stable order.
        effects.sort(Comparator.comparingInt((MobEffectInstance effect) -> effect.isInfiniteDuration() ? Integer.MAX_VALUE : effect.getDuration())
                .thenComparing(effect -> effect.getDescriptionId()));
        for (MobEffectInstance effect : effects) {
            cachedLines.add(lineFor(effect, guiTicks));
        }
        return cachedLines;
    }

    private Line lineFor(MobEffectInstance effect, int guiTicks) {
        String name = effect.getEffect().value().getDisplayName().getString();
        if (showAmplifier.get()) {
            name += " " + level(effect.getAmplifier() + 1);
        }
        String text = name + " " + duration(effect);
        // With the default 10 seconds this flags effects ending within 200 ticks; infinite effects
        // never warn.
        boolean warning = effect.endsWithin(warningSeconds.get() * 20) && !effect.isInfiniteDuration();
        // Warning rows are red, others cyan when beneficial and orange otherwise.
        int color = warning ? 0xFFFF5555 : effect.getEffect().value().isBeneficial() ? 0xFF65E7FF : 0xFFFFAA55;
        // guiTicks / 5 % 2 is true for ticks 0 to 4 and false for 5 to 9, giving a 10-tick blink
        // cycle; a blink setting of 0 switches blinking off.
        boolean blink = warning && blinkSeconds.get() > 0 && !effect.isInfiniteDuration()
                && effect.endsWithin(blinkSeconds.get() * 20)
                && (guiTicks / 5) % 2 == 0;
        return new Line(text, name, duration(effect), color, warning, blink, effect);
    }

    private static String duration(MobEffectInstance effect) {
        if (effect.isInfiniteDuration()) {
            return "inf";
        }
        // Ticks become whole seconds, clamped at zero: 1250 ticks is 62 seconds and formats as
        // "1:02".
        int seconds = Math.max(0, effect.getDuration() / 20);
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Takes amplifier + 1, so amplifier 0 shows "I"; levels above V fall back to digits, e.g.
     * amplifier 5 shows "6".
     */
    private static String level(int level) {
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> Integer.toString(level);
        };
    }

    public BooleanSetting showAmplifier() {
        return showAmplifier;
    }

    public BooleanSetting hideAmbient() {
        return hideAmbient;
    }

    public IntSetting warningSeconds() {
        return warningSeconds;
    }

    public IntSetting blinkSeconds() {
        return blinkSeconds;
    }

    public Style style() {
        return style.get();
    }

    public BooleanSetting chatFeedback() {
        return chatFeedback;
    }

    /**
     * Advances by ordinal and wraps, so FRAME goes back to COMPACT.
     */
    public void nextStyle() {
        Style[] values = Style.values();
        style.set(values[(style.get().ordinal() + 1) % values.length]);
    }

    /**
     * text is the combined label used by the compact style; name and duration are kept apart for
     * the frame style's two text rows.
     */
    private record Line(String text, String name, String duration, int color, boolean warning, boolean blink, MobEffectInstance effect) {
    }
}
