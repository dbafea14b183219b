/*
 * Draws a replacement debug overlay as two columns of label/value lines, anchored to the left and
 * right screen edges. shouldReplace decides when the overlay is shown, and render builds the line
 * lists and draws them under a scale transform. The constructor stores the module in a static
 * field, which both static hooks read settings from, so they act on the most recently constructed
 * module. Each boolean setting adds or removes one line or group, and separator entries become
 * vertical gaps rather than text. Colors are kept as 24-bit RGB and can be set from hex text
 * through setColorHex.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.ColorSetting;
import selrinex.offclient.settings.IntSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.jspecify.annotations.Nullable;

public final class BetterDebugModule extends Module {
    private static final int TEXT_COLOR = 0xFFE6F3FF;
    /**
     * Only given to separator lines, and drawLines skips those before any color is used.
     */
    private static final int VALUE_COLOR = 0xFF65E7FF;
    /**
     * Packed ARGB; the high byte 0xB0 (176 of 255) makes the fill translucent behind the text.
     */
    private static final int BACKGROUND = 0xB0050B12;
    /**
     * Set by the constructor so the static hooks can reach the settings; while null, shouldReplace
     * returns false and render draws nothing.
     */
    private static BetterDebugModule instance;

    private final BooleanSetting coordinates = settings().add(new BooleanSetting("coordinates",
            "Coordinates", "Show position, chunk and facing direction.", true));
    private final BooleanSetting xyzCoordinates = settings().add(new BooleanSetting("xyz_coordinates",
            "XYZ Coordinates", "Show precise player coordinates.", true));
    private final BooleanSetting blockCoordinates = settings().add(new BooleanSetting("block_coordinates",
            "Block Coordinates", "Show block coordinates.", true));
    private final BooleanSetting chunkCoordinates = settings().add(new BooleanSetting("chunk_coordinates",
            "Chunk Coordinates", "Show chunk coordinates.", true));
    private final BooleanSetting facingDirection = settings().add(new BooleanSetting("facing_direction",
            "Facing Direction", "Show player facing direction.", true));
    private final BooleanSetting location = settings().add(new BooleanSetting("location", "Location",
            "Show dimension, biome and world time.", true));
    private final BooleanSetting minecraftVersion = settings().add(new BooleanSetting("minecraft_version",
            "Minecraft Version", "Show the Minecraft version line.", true));
    private final BooleanSetting fps = settings().add(new BooleanSetting("fps", "FPS", "Show the current FPS line.", true));
    private final BooleanSetting biome = settings().add(new BooleanSetting("biome", "Biome",
            "Show current biome in the location section.", true));
    private final BooleanSetting target = settings().add(new BooleanSetting("target", "Target",
            "Show the block or entity under the crosshair.", true));
    private final BooleanSetting system = settings().add(new BooleanSetting("system", "System",
            "Show memory, Java, display and network information.", true));
    private final BooleanSetting javaVersion = settings().add(new BooleanSetting("java_version",
            "Java Version", "Show the Java runtime version.", true));
    private final BooleanSetting display = settings().add(new BooleanSetting("display",
            "Display", "Show window resolution and GPU load.", true));
    private final BooleanSetting network = settings().add(new BooleanSetting("network",
            "Network", "Show network ping.", true));
    private final BooleanSetting background = settings().add(new BooleanSetting("background",
            "Background", "Draw a translucent background behind debug lines.", true));
    private final BooleanSetting shadow = settings().add(new BooleanSetting("shadow",
            "Text Shadow", "Draw a shadow behind debug text.", false));
    /**
     * Color defaults are RGB without an alpha byte; drawLines ORs in 0xFF000000 so text is always
     * drawn opaque.
     */
    private final ColorSetting labelColor = settings().add(new ColorSetting("label_color",
            "Label Color", "Color for Better F3 labels.", 0xE6F3FF));
    private final ColorSetting coordinatesColor = settings().add(new ColorSetting("coordinates_color",
            "Coordinates Color", "Value color for coordinate lines.", 0x65E7FF));
    private final ColorSetting locationColor = settings().add(new ColorSetting("location_color",
            "Location Color", "Value color for dimension, biome and time lines.", 0x84F59A));
    private final ColorSetting targetColor = settings().add(new ColorSetting("target_color",
            "Target Color", "Value color for target lines.", 0xFFD166));
    private final ColorSetting systemColor = settings().add(new ColorSetting("system_color",
            "System Color", "Value color for system lines.", 0xC9A7FF));
    /**
     * Percent value; render divides it by 100, so 60 becomes a factor of 0.6.
     */
    private final IntSetting scale = settings().add(new IntSetting("scale",
            "Scale", "Debug overlay scale in percent.", 100, 60, 150));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting("chat_feedback",
            "Chat Messages", "Show a chat message when Better F3 is toggled.", true));

    public BetterDebugModule() {
        super("better_debug", "Better F3",
                "Replaces the vanilla debug overlay with a compact readable view.",
                "Улучшенный F3",
                "Заменяет стандартный F3 компактной и понятной панелью.");
        instance = this;
        setDefaultActive(false);
    }

    @Override
    public boolean persistsActive() {
        return true;
    }

    /**
     * True only when a module exists and is active, the client is non-null, and the client's set
     * of currently enabled debug entries is non-empty.
     */
    public static boolean shouldReplace(Minecraft client) {
        return instance != null && instance.isActive() && client != null
                && !client.debugEntries.getCurrentlyEnabled().isEmpty();
    }

    public static void render(GuiGraphicsExtractor graphics, Minecraft client) {
        if (instance == null) {
            return;
        }

        float factor = instance.scale.get() / 100.0F;
        // The push here and the pop after both columns keep the scale from affecting whatever is
        // drawn after this overlay.
        graphics.pose().pushMatrix();
        graphics.pose().scale(factor, factor);

        // Converts the GUI width into scaled units, e.g. 480 at factor 0.6 gives 800, so the right
        // column anchored at width - 3 still ends 3 scaled pixels from the screen edge.
        int width = Mth.floor(graphics.guiWidth() / factor);
        List<Line> left = instance.leftLines(client);
        List<Line> right = instance.rightLines(client);
        instance.drawLines(graphics, client.font, left, 3, false, width);
        instance.drawLines(graphics, client.font, right, width - 3, true, width);

        graphics.pose().popMatrix();
    }

    private List<Line> leftLines(Minecraft client) {
        List<Line> lines = new ArrayList<>();
        if (minecraftVersion.get()) {
            lines.add(new Line("Minecraft", SharedConstants.getCurrentVersion().name(), systemColor.get()));
        }
        if (fps.get()) {
            lines.add(new Line("FPS", Integer.toString(client.getFps()), systemColor.get()));
        }

        // Every line below reads the player or level, so outside a world only the version and FPS
        // lines can appear.
        if (client.player == null || client.level == null) {
            return lines;
        }

        BlockPos pos = client.player.blockPosition();
        if (coordinates.get()) {
            boolean hasCoordinateLine = xyzCoordinates.get() || blockCoordinates.get()
                    || chunkCoordinates.get() || facingDirection.get();
            // The gap is added only when at least one coordinate line follows and something
            // already precedes it, so the column never starts with a gap.
            if (hasCoordinateLine && !lines.isEmpty()) {
                lines.add(Line.separator());
            }
            if (xyzCoordinates.get()) {
                lines.add(new Line("XYZ", String.format(Locale.ROOT, "%.1f / %.1f / %.1f",
                        client.player.getX(), client.player.getY(), client.player.getZ()), coordinatesColor.get()));
            }
            if (blockCoordinates.get()) {
                lines.add(new Line("Block", pos.getX() + " " + pos.getY() + " " + pos.getZ(), coordinatesColor.get()));
            }
            if (chunkCoordinates.get()) {
                lines.add(new Line("Chunk", client.player.chunkPosition().x() + " "
                        + client.player.chunkPosition().z(), coordinatesColor.get()));
            }
            if (facingDirection.get()) {
                lines.add(new Line("Facing", client.player.getDirection().getName(), coordinatesColor.get()));
            }
        }

        if (location.get()) {
            lines.add(Line.separator());
            lines.add(new Line("Dimension", shortId(client.level.dimension().identifier()), locationColor.get()));
            if (biome.get()) {
                // A biome holder without a registry key yields an empty Optional, shown as
                // "unknown".
                String biomeName = client.level.getBiome(pos).unwrapKey()
                        .map(key -> shortId(key.identifier())).orElse("unknown");
                lines.add(new Line("Biome", biomeName, locationColor.get()));
            }
            // Counts whole 24000-tick days of game time plus one, e.g. 50000 ticks gives 2 + 1 =
            // day 3.
            lines.add(new Line("Day", Long.toString(client.level.getGameTime() / 24000L + 1L), locationColor.get()));
            lines.add(new Line("Time", formatDayTime(client.level.getGameTime()), locationColor.get()));
        }

        // The separator is added only once a name resolves, so a hit result with no name adds
        // nothing.
        if (target.get() && client.hitResult != null) {
            String value = targetName(client);
            if (value != null) {
                lines.add(Line.separator());
                lines.add(new Line("Target", value, targetColor.get()));
            }
        }
        return lines;
    }

    private List<Line> rightLines(Minecraft client) {
        List<Line> lines = new ArrayList<>();
        // With System off the right column is empty; the Memory and CPU lines have no toggle of
        // their own.
        if (!system.get()) {
            return lines;
        }

        Runtime runtime = Runtime.getRuntime();
        // Heap in use is the JVM's allocated total minus its free part, measured against the
        // maximum it may grow to.
        long used = runtime.totalMemory() - runtime.freeMemory();
        lines.add(new Line("Memory", mib(used) + " / " + mib(runtime.maxMemory()) + " MiB", systemColor.get()));
        if (javaVersion.get()) {
            lines.add(new Line("Java", System.getProperty("java.version", "?"), systemColor.get()));
        }
        lines.add(new Line("CPU", Runtime.getRuntime().availableProcessors() + " threads", systemColor.get()));
        if (display.get()) {
            lines.add(new Line("Display", client.getWindow().getWidth() + "x" + client.getWindow().getHeight(),
                    systemColor.get()));
            // Formatted with no decimals, and %% emits a literal percent sign.
            lines.add(new Line("GPU load", String.format(Locale.ROOT, "%.0f%%", client.getGpuUtilization()),
                    systemColor.get()));
        }
        // Ping is fetched even when the Network toggle is off; a result of -1 means no value and
        // hides the line.
        int ping = ping(client);
        if (network.get() && ping >= 0) {
            lines.add(new Line("Ping", ping + " ms", systemColor.get()));
        }
        return lines;
    }

    /**
     * Lays out lines top-down from y = 3; text lines advance by the font height plus 1, and
     * separators advance by 5.
     */
    private void drawLines(GuiGraphicsExtractor graphics, Font font, List<Line> lines, int anchorX, boolean right, int width) {
        int y = 3;
        for (Line line : lines) {
            if (line.empty) {
                y += 5;
                continue;
            }
            String label = line.label + ": ";
            String text = label + line.value;
            int textWidth = font.width(text);
            // Right-aligned lines start their full width to the left of the anchor, so their text
            // ends at the anchor.
            int x = right ? anchorX - textWidth : anchorX;
            if (background.get()) {
                // Pads the box 2 px on each side and 1 px above, clamped horizontally to 0..width
                // so it stays on screen.
                graphics.fill(Math.max(0, x - 2), y - 1, Math.min(width, x + textWidth + 2), y + font.lineHeight, BACKGROUND);
            }
            // Label and value are drawn as separate strings so each gets its own color, and the
            // value starts where the label's width ends.
            graphics.text(font, label, x, y, 0xFF000000 | labelColor.get(), shadow.get());
            graphics.text(font, line.value, x + font.width(label), y, 0xFF000000 | line.color, shadow.get());
            y += font.lineHeight + 1;
        }
    }

    private static @Nullable String targetName(Minecraft client) {
        // The type check rejects block results whose type is not BLOCK, e.g. misses, which fall
        // through and return null so no target line is shown.
        if (client.hitResult instanceof BlockHitResult blockHit && blockHit.getType() == HitResult.Type.BLOCK && client.level != null) {
            return shortId(BuiltInRegistries.BLOCK.getKey(client.level.getBlockState(blockHit.getBlockPos()).getBlock()));
        }
        if (client.hitResult instanceof EntityHitResult entityHit) {
            Entity entity = entityHit.getEntity();
            return entity.getDisplayName().getString();
        }
        return null;
    }

    /**
     * Returns -1 when there is no player or connection, or when the connection has no player info
     * for the player's UUID.
     */
    private static int ping(Minecraft client) {
        if (client.player == null || client.getConnection() == null) {
            return -1;
        }
        PlayerInfo info = client.getConnection().getPlayerInfo(client.player.getUUID());
        return info == null ? -1 : info.getLatency();
    }

    /**
     * Two integer divisions truncate, e.g. 1,572,864 bytes gives 1.
     */
    private static long mib(long bytes) {
        return bytes / 1024L / 1024L;
    }

    // Tick 0 of a day corresponds to 06:00.
    private static String formatDayTime(long ticks) {
        // floorMod keeps the tick within a day in 0..23999 even for negative counts.
        long dayTicks = Math.floorMod(ticks, 24000L);
        // Adds the 6000-tick offset, then converts at 1000 ticks per hour into minutes, e.g. tick
        // 18000 gives 24000 * 60 / 1000 = 1440 minutes, which prints as "00:00" after the mod 24.
        long minutes = (dayTicks + 6000L) * 60L / 1000L;
        return String.format(Locale.ROOT, "%02d:%02d",
                (minutes / 60L) % 24L, minutes % 60L);
    }

    private static String shortId(Identifier id) {
        // Only the "minecraft" namespace is dropped; any other id keeps its full "namespace:path"
        // form.
        return "minecraft".equals(id.getNamespace()) ? id.getPath() : id.toString();
    }

    public BooleanSetting coordinates() { return coordinates; }
    public BooleanSetting xyzCoordinates() { return xyzCoordinates; }
    public BooleanSetting blockCoordinates() { return blockCoordinates; }
    public BooleanSetting chunkCoordinates() { return chunkCoordinates; }
    public BooleanSetting facingDirection() { return facingDirection; }
    public BooleanSetting location() { return location; }
    public BooleanSetting biome() { return biome; }
    public BooleanSetting target() { return target; }
    public BooleanSetting system() { return system; }
    public BooleanSetting minecraftVersion() { return minecraftVersion; }
    public BooleanSetting fps() { return fps; }
    public BooleanSetting javaVersion() { return javaVersion; }
    public BooleanSetting display() { return display; }
    public BooleanSetting network() { return network; }
    public BooleanSetting background() { return background; }
    public BooleanSetting shadow() { return shadow; }
    public ColorSetting labelColor() { return labelColor; }
    public ColorSetting coordinatesColor() { return coordinatesColor; }
    public ColorSetting locationColor() { return locationColor; }
    public ColorSetting targetColor() { return targetColor; }
    public ColorSetting systemColor() { return systemColor; }
    public IntSetting scaleSetting() { return scale; }
    public BooleanSetting chatFeedback() { return chatFeedback; }

    /**
     * Trims the input and allows one leading '#', then accepts exactly six hex digits, e.g. "
     * #ff8800 " stores 0xFF8800. Null, three-digit or eight-digit input returns false and leaves
     * the setting unchanged.
     */
    public boolean setColorHex(ColorSetting setting, String value) {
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
        setting.set(Integer.parseInt(hex, 16));
        return true;
    }

    public String colorLabel(ColorSetting setting) {
        // Uppercase hex, zero-padded to six digits, e.g. 0x00FF00 gives "#00FF00".
        return String.format("#%06X", setting.get());
    }

    /**
     * The empty flag marks a separator that only adds vertical space; the three-argument
     * constructor is for ordinary text lines.
     */
    private record Line(String label, String value, int color, boolean empty) {
        private Line(String label, String value, int color) {
            this(label, value, color, false);
        }

        private static Line separator() {
            return new Line("", "", VALUE_COLOR, true);
        }
    }
}
