/*
 * Draws health indicators above living entities in the world, facing the camera like name tags,
 * either as rows of vanilla heart sprites or as a number. Each frame, render walks the level's
 * renderable entities, filters them through admits, moves the pose stack above each head and hands
 * off to drawNumber or drawHearts. drawHearts lays out health and absorption through drawBar, and
 * status picks the poison or wither sprite variant and number color. The public getters, cycle
 * helpers and hex parser let a settings screen change options. Turning the module on or off can
 * send a chat status line.
 */
package selrinex.offclient.module.modules;

import java.util.Locale;

import selrinex.offclient.OffChat;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.ColorSetting;
import selrinex.offclient.settings.EnumSetting;
import selrinex.offclient.settings.IntSetting;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class HealthHeartsModule extends Module {
    public enum TargetMode {
        PLAYERS,
        MOBS,
        BOTH
    }

    public enum IndicatorType {
        HEARTS,
        NUMBER
    }

    /**
     * Preset colors in ARGB. Choosing one through nextTextColor also overwrites numberColor, which
     * is what drawNumber actually uses outside the poison and wither cases.
     */
    public enum TextColor {
        RED(0xFFFF4F6D),
        WHITE(0xFFFFFFFF),
        YELLOW(0xFFFFE066),
        GREEN(0xFF66E080),
        AQUA(0xFF69E8FF),
        BLACK(0xFF111111);

        private final int color;

        TextColor(int color) {
            this.color = color;
        }
    }

    private final EnumSetting<TargetMode> targetMode = settings().add(new EnumSetting<>(
            "target_mode",
            "Targets",
            "Which living entities should show health indicators.",
            TargetMode.class,
            TargetMode.BOTH
    ));

    private final EnumSetting<IndicatorType> indicatorType = settings().add(new EnumSetting<>(
            "indicator_type",
            "Indicator Type",
            "Draw hearts or a compact health number.",
            IndicatorType.class,
            IndicatorType.HEARTS
    ));

    /**
     * Read as thousandths of a block per pixel, so 25 becomes a scale of 0.025.
     */
    private final IntSetting size = settings().add(new IntSetting(
            "size",
            "Size",
            "Billboard scale. 25 is vanilla name-tag sized.",
            25,
            10,
            80
    ));

    private final IntSetting playerOffset = settings().add(new IntSetting(
            "offset",
            "Player Offset",
            "Vertical pixel offset above player heads.",
            0,
            -40,
            80
    ));

    private final IntSetting mobOffset = settings().add(new IntSetting(
            "mob_offset",
            "Mob Offset",
            "Vertical pixel offset above mob heads.",
            0,
            -40,
            80
    ));

    private final BooleanSetting percentageBasedHealth = settings().add(new BooleanSetting(
            "percentage_based_health",
            "Percentage Based Health",
            "Scale hearts by the entity max health instead of raw HP.",
            false
    ));

    private final EnumSetting<TextColor> textColor = settings().add(new EnumSetting<>(
            "text_color",
            "Number Color",
            "Number indicator text color.",
            TextColor.class,
            TextColor.RED
    ));

    /**
     * Holds RGB without alpha; drawNumber adds full opacity when drawing.
     */
    private final ColorSetting numberColor = settings().add(new ColorSetting(
            "number_color",
            "Number Color HEX",
            "Manual HEX color for the number indicator.",
            TextColor.RED.color & 0xFFFFFF
    ));

    private final BooleanSetting statusColors = settings().add(new BooleanSetting(
            "status_colors",
            "Poison / Wither Colors",
            "Turn indicators green for poison and black for wither.",
            true
    ));

    private final BooleanSetting absorptionHearts = settings().add(new BooleanSetting(
            "absorption_hearts",
            "Absorption Hearts",
            "Display absorption as a separate yellow row.",
            true
    ));

    private final BooleanSetting regenerationVibrate = settings().add(new BooleanSetting(
            "regeneration_vibrate",
            "Regeneration Vibrate",
            "Make hearts vibrate while regeneration is active.",
            true
    ));

    private final BooleanSetting hardcoreTextures = settings().add(new BooleanSetting(
            "hardcore_textures",
            "Hardcore Textures",
            "Use a darker hardcore-style heart set in hardcore worlds.",
            true
    ));

    private final BooleanSetting showSelf = settings().add(new BooleanSetting(
            "show_self",
            "Show Self",
            "Show the indicator above yourself in third person.",
            false
    ));

    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting(
            "chat_feedback",
            "Chat Feedback",
            "Send a compact status line when the module changes.",
            true
    ));

    public HealthHeartsModule() {
        super(
                "health_hearts",
                "HP Indicator",
                "Shows hearts or a health number above players and mobs.",
                "Индикатор ХП",
                "Показывает сердца или число здоровья над игроками и мобами."
        );
    }

    @Override
    public boolean persistsActive() {
        return true;
    }

    @Override
    protected void onActivate(Minecraft client) {
        feedback(client, true);
    }

    @Override
    protected void onDeactivate(Minecraft client) {
        feedback(client, false);
    }

    /**
     * Draws a billboard above each admitted living entity, facing the camera like a name tag:
     * the Size setting is pixels per thousandth of a block, so 25 matches a name tag.
     */
    public void render(LevelRenderContext context) {
        Minecraft client = Minecraft.getInstance();
        if (!isActive() || client.level == null) {
            return;
        }
        Camera camera = context.camera();
        PoseStack poseStack = context.poseStack();
        for (Entity entity : client.level.entitiesForRendering()) {
            // Dead entities, with health at or below zero, are skipped along with any that admits
            // rejects.
            if (!(entity instanceof LivingEntity living) || living.getHealth() <= 0.0F || !admits(client, camera, living)) {
                continue;
            }
            poseStack.pushPose();
            // Positions are camera-relative, and the billboard sits half a block above the top of
            // the bounding box.
            poseStack.translate(living.getX() - camera.position().x(),
                    living.getY() + living.getBbHeight() + 0.5 - camera.position().y(), living.getZ() - camera.position().z());
            // Applying the camera rotation faces the billboard at the viewer. The negative Y scale
            // flips the axis so pixel y grows downward, as on screen.
            poseStack.mulPose(camera.rotation());
            float scale = size.get() / 1000.0F;
            poseStack.scale(scale, -scale, scale);
            // Pixel y grows downward, so the offset raises the bottom edge of the billboard.
            int bottom = -(living instanceof Player ? playerOffset : mobOffset).get();
            if (indicatorType.get() == IndicatorType.NUMBER) {
                drawNumber(client, context, living, bottom);
            } else {
                drawHearts(client, context, living, bottom);
            }
            poseStack.popPose();
        }
    }

    public TargetMode targetMode() {
        return targetMode.get();
    }

    public IndicatorType indicatorType() {
        return indicatorType.get();
    }

    public TextColor textColor() {
        return textColor.get();
    }

    public ColorSetting numberColor() {
        return numberColor;
    }

    public IntSetting sizeSetting() {
        return size;
    }

    public IntSetting playerOffsetSetting() {
        return playerOffset;
    }

    public IntSetting mobOffsetSetting() {
        return mobOffset;
    }

    public BooleanSetting percentageBasedHealth() {
        return percentageBasedHealth;
    }

    public BooleanSetting statusColors() {
        return statusColors;
    }

    public BooleanSetting absorptionHearts() {
        return absorptionHearts;
    }

    public BooleanSetting regenerationVibrate() {
        return regenerationVibrate;
    }

    public BooleanSetting hardcoreTextures() {
        return hardcoreTextures;
    }

    public BooleanSetting showSelf() {
        return showSelf;
    }

    public BooleanSetting chatFeedback() {
        return chatFeedback;
    }

    /**
     * Cycles PLAYERS, MOBS, BOTH and wraps back to PLAYERS.
     */
    public void nextTargetMode() {
        targetMode.set(next(targetMode.get()));
    }

    public void nextIndicatorType() {
        indicatorType.set(next(indicatorType.get()));
    }

    /**
     * Keeps the hex color in step with the chosen preset, replacing any manually entered hex.
     */
    public void nextTextColor() {
        TextColor next = next(textColor.get());
        textColor.set(next);
        numberColor.set(next.color & 0xFFFFFF);
    }

    /**
     * Accepts surrounding whitespace and an optional leading # before exactly six hex digits, so
     * "#ff8800" stores 0xFF8800. Any other input returns false and leaves the color unchanged.
     */
    public boolean setNumberColorHex(String value) {
        if (value == null) {
            return false;
        }
        String hex = value.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if (!hex.matches("[0-9a-fA-F]{6}")) {
            return false;
        }
        numberColor.set(Integer.parseInt(hex, 16));
        return true;
    }

    public String numberColorLabel() {
        // Uppercase and zero-padded, so 0x00FF00 becomes "#00FF00".
        return String.format("#%06X", numberColor.get());
    }

    private static <E extends Enum<E>> E next(E current) {
        E[] values = current.getDeclaringClass().getEnumConstants();
        // Wraps through the ordinal modulo the constant count, so the last constant returns the
        // first.
        return values[(current.ordinal() + 1) % values.length];
    }

    /** The local player counts only with Show Self and a third-person camera. */
    private boolean admits(Minecraft client, Camera camera, LivingEntity living) {
        if (living == client.player && !(showSelf.get() && camera.isDetached())) {
            return false;
        }
        TargetMode mode = targetMode.get();
        // With PLAYERS only players pass, because both sides must be true. With MOBS only
        // non-players pass, because both sides must be false.
        return mode == TargetMode.BOTH || (mode == TargetMode.PLAYERS) == (living instanceof Player);
    }

    /** Poison wins over wither, as on the HUD. */
    private String status(LivingEntity living) {
        if (!statusColors.get()) {
            return "";
        }
        // The result is a sprite-name prefix used by drawBar and tested by drawNumber; an empty
        // string means no status.
        return living.hasEffect(MobEffects.POISON) ? "poisoned_" : living.hasEffect(MobEffects.WITHER) ? "withered_" : "";
    }

    private void drawNumber(Minecraft client, LevelRenderContext context, LivingEntity living, int bottom) {
        float health = living.getHealth();
        // Whole values print without decimals, so 20.0 gives "20", while 7.5 gives "7.5".
        String text = health == (int) health ? Integer.toString((int) health) : String.format(Locale.ROOT, "%.1f", health);
        String status = status(living);
        // Poisoned shows green and withered black; otherwise the stored RGB gets an opaque alpha.
        int color = status.isEmpty() ? numberColor.get() | 0xFF000000
                : (status.equals("poisoned_") ? TextColor.GREEN : TextColor.BLACK).color;
        // Centred horizontally, with the text's bottom edge on the offset line.
        context.submitNodeCollector().submitText(context.poseStack(), -client.font.width(text) / 2.0F,
                bottom - client.font.lineHeight, text, color);
    }

    /**
     * One heart per two points (rounded up, an odd point is a half heart); with Percentage Based
     * Health the bar is ten hearts and the points are scaled by the maximum health. Absorption is
     * a separate row above the health rows.
     */
    private void drawHearts(Minecraft client, LevelRenderContext context, LivingEntity living, int bottom) {
        boolean percentage = percentageBasedHealth.get();
        // With a percentage bar, points are scaled to a 20-point scale. A max of 40 gives a factor
        // of 0.5, so 30 health becomes 15 points: seven full hearts and a half of ten. Without it,
        // a max of 25 gives ceil(12.5) = 13 hearts.
        float factor = percentage ? 20.0F / Math.max(1.0F, living.getMaxHealth()) : 1.0F;
        int hearts = percentage ? 10 : (int) Math.ceil(living.getMaxHealth() / 2.0F);
        boolean hardcore = hardcoreTextures.get() && client.level.isHardcore();
        // A small shake: each heart moves by -1, 0 or 1 pixel from tick to tick.
        long shake = regenerationVibrate.get() && living.hasEffect(MobEffects.REGENERATION) ? client.level.getGameTime() : -1;
        // The returned top of the health rows becomes the bottom of the absorption row.
        int top = drawBar(context, status(living), hardcore, hearts, (int) Math.ceil(living.getHealth() * factor), bottom, shake);
        if (absorptionHearts.get() && living.getAbsorptionAmount() > 0.0F) {
            int points = (int) Math.ceil(living.getAbsorptionAmount() * factor);
            // Absorption draws only as many hearts as it fills, rounded up, so 5 points give 3
            // hearts, the last one half.
            drawBar(context, "absorbing_", hardcore, (points + 1) / 2, points, top, shake);
        }
    }

    /** Draws containers and fills in centred rows of ten, upward from bottom; returns the top of the last row. */
    private int drawBar(LevelRenderContext context, String type, boolean hardcore, int hearts, int points, int bottom, long shake) {
        // A row of up to ten hearts is min(hearts, 10) * 8 + 1 px wide, so ten hearts give 81 and
        // a left edge of -40.5. The 9 px sprites are spaced 8 px apart and overlap by one.
        float left = -(Math.min(hearts, 10) * 8 + 1) / 2.0F;
        for (int i = 0; i < hearts; i++) {
            float x = left + i % 10 * 8;
            // Each further row of ten is raised by 10 px. With shake, (time + i) % 3 - 1 gives a
            // -1, 0 or 1 px offset that differs between neighbouring hearts.
            float y = bottom - 9 - i / 10 * 10 + (shake < 0 ? 0 : (shake + i) % 3 - 1);
            heart(context, hardcore ? "container_hardcore" : "container", x, y);
            // Heart i covers points 2i+1 and 2i+2. With 7 points, heart 3 passes 6 < 7, and since
            // 7 == 2*3+1 it is drawn half.
            if (i * 2 < points) {
                heart(context, type + (hardcore ? "hardcore_" : "") + (i * 2 + 1 == points ? "half" : "full"), x, y);
            }
        }
        // Rises 10 px per started row of ten, so 13 hearts give two rows and bottom - 20.
        return bottom - (hearts + 9) / 10 * 10;
    }

    private static void heart(LevelRenderContext context, String sprite, float x, float y) {
        // Sprites come from the vanilla hud/heart atlas path, drawn at 9×9 with a white, untinted
        // color.
        context.submitNodeCollector().submitSprite(context.poseStack(), Identifier.withDefaultNamespace("hud/heart/" + sprite),
                x, y, 9, 9, 0xFFFFFFFF);
    }

    /**
     * Sends the status line only while Chat Feedback is enabled.
     */
    private void feedback(Minecraft client, boolean enabled) {
        if (chatFeedback.get()) {
            OffChat.moduleState(client, name(), enabled);
        }
    }
}
