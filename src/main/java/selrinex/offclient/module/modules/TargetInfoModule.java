/*
 * Draws a small HUD panel describing what the crosshair targets: an entity if entity display is on
 * and one is hit or picked, otherwise a non-air block. render checks the client state and calls
 * targetLines. targetLines returns a cached list of coloured lines or has buildTargetLines rebuild
 * it through entityLines or blockLines. draw then sizes, places and scales the panel, and
 * drawFitted paints each line. The boolean settings decide which lines appear, while position,
 * scale and the manual coordinates only affect where and how large the panel is drawn.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.ClientLanguage;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.EnumSetting;
import selrinex.offclient.settings.IntSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.equine.AbstractChestedHorse;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class TargetInfoModule extends Module {
    /**
     * Colours are ARGB ints; the high byte is alpha, so 0xC0 here makes the background partly
     * see-through while the text colours below are fully opaque.
     */
    private static final int BACKGROUND = 0xC0050B12;
    private static final int BORDER = 0xAA65E7FF;
    private static final int TITLE = 0xFFFF7FAA;
    private static final int TEXT = 0xFFE6F3FF;
    private static final int MUTED = 0xFF8AA6B8;

    /**
     * Six fixed screen anchors plus MANUAL, which places the panel from manualX and manualY
     * instead.
     */
    public enum Position {
        TOP_LEFT,
        TOP_RIGHT,
        CENTER_LEFT,
        CENTER_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        MANUAL
    }

    private final EnumSetting<Position> position = settings().add(new EnumSetting<>("position", "Position", "Where to draw the target information panel.", Position.class, Position.TOP_LEFT));
    private final BooleanSetting showBlocks = settings().add(new BooleanSetting("show_blocks", "Show Blocks", "Show information for the block under the crosshair.", true));
    private final BooleanSetting showEntities = settings().add(new BooleanSetting("show_entities", "Show Entities", "Show information for the entity under the crosshair.", true));
    private final BooleanSetting showDetails = settings().add(new BooleanSetting("show_details", "Details", "Show ids, state properties and container details.", true));
    private final BooleanSetting showPositionLine = settings().add(new BooleanSetting("show_position_line", "Show Position", "Show block coordinates in the target panel.", true));
    private final BooleanSetting showSideLine = settings().add(new BooleanSetting("show_side_line", "Show Side", "Show the hit side for blocks.", true));
    private final BooleanSetting showDistanceLine = settings().add(new BooleanSetting("show_distance_line", "Show Distance", "Show distance to the targeted block or entity.", true));
    private final BooleanSetting showHealthArmorLine = settings().add(new BooleanSetting("show_health_armor_line", "Show HP and Armor", "Show health and armor for targeted players and mobs.", true));
    private final BooleanSetting showHorseStats = settings().add(new BooleanSetting("show_horse_stats", "Horse Stats", "Show horse speed, jump and temper.", true));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting("chat_feedback", "Chat Messages", "Show a chat message when Hover Information is toggled.", true));
    /**
     * Read as a percentage in draw, so 100 draws at factor 1.0 and 150 at 1.5.
     */
    private final IntSetting scale = settings().add(new IntSetting("scale", "Scale", "Target info panel scale in percent.", 100, 70, 150));
    /**
     * Despite the description, setManualPosition and panelX treat this as thousandths of the
     * screen, so the default 180 puts the panel centre at 18% of the width.
     */
    private final IntSetting manualX = settings().add(new IntSetting("manual_x", "Manual X", "Manual target panel X position in screen percent.", 180, 0, 1000));
    private final IntSetting manualY = settings().add(new IntSetting("manual_y", "Manual Y", "Manual target panel Y position in screen percent.", 180, 0, 1000));
    /**
     * -1 marks that no lines have been built yet; together with the cached toggles below it forms
     * the key that targetLines compares before reusing cachedLines.
     */
    private int cachedGuiTicks = -1;
    private boolean cachedShowBlocks;
    private boolean cachedShowEntities;
    private boolean cachedShowDetails;
    private boolean cachedShowPositionLine;
    private boolean cachedShowSideLine;
    private boolean cachedShowDistanceLine;
    private boolean cachedShowHealthArmorLine;
    private boolean cachedShowHorseStats;
    /**
     * Starts empty so a read before the first build yields no lines rather than null.
     */
    private List<Line> cachedLines = List.of();

    public TargetInfoModule() {
        // Passes an English name and description followed by Russian ones.
        super("target_info", "Hover Information", "Shows compact information for the block or mob under the crosshair.", "Информация при наведении", "Показывает компактную информацию о блоке или мобе под прицелом.");
        setDefaultActive(false);
    }

    @Override
    public boolean persistsActive() {
        return true;
    }

    public void render(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        // Bails out before any work when the module is off, no world is loaded, the HUD is hidden
        // or there is no hit result; later code relies on player and level being non-null.
        if (!isActive() || client.player == null || client.level == null || client.gui.hud.isHidden() || client.hitResult == null) {
            return;
        }
        List<Line> lines = targetLines(client, client.gui.hud.getGuiTicks());
        // An empty list means nothing worth showing, so no empty panel is drawn.
        if (lines.isEmpty()) {
            return;
        }
        draw(graphics, client.font, lines);
    }

    // Lines are rebuilt at most once per GUI tick, or when a display toggle changes.
    private List<Line> targetLines(Minecraft client, int guiTicks) {
        // The hit result itself is not part of the key, so within one GUI tick the same lines are
        // returned even if the target changed; position and scale are left out because they only
        // affect draw.
        if (guiTicks == cachedGuiTicks
                && cachedShowBlocks == showBlocks.get()
                && cachedShowEntities == showEntities.get()
                && cachedShowDetails == showDetails.get()
                && cachedShowPositionLine == showPositionLine.get()
                && cachedShowSideLine == showSideLine.get()
                && cachedShowDistanceLine == showDistanceLine.get()
                && cachedShowHealthArmorLine == showHealthArmorLine.get()
                && cachedShowHorseStats == showHorseStats.get()) {
            return cachedLines;
        }
        cachedGuiTicks = guiTicks;
        cachedShowBlocks = showBlocks.get();
        cachedShowEntities = showEntities.get();
        cachedShowDetails = showDetails.get();
        cachedShowPositionLine = showPositionLine.get();
        cachedShowSideLine = showSideLine.get();
        cachedShowDistanceLine = showDistanceLine.get();
        cachedShowHealthArmorLine = showHealthArmorLine.get();
        cachedShowHorseStats = showHorseStats.get();
        // The toggles are stored before building, so the next call compares against the values
        // this list was built with.
        cachedLines = buildTargetLines(client);
        return cachedLines;
    }

    private List<Line> buildTargetLines(Minecraft client) {
        HitResult hit = client.hitResult;
        // Entities take priority over blocks: when entity display is on and an entity is found,
        // block information is never shown.
        if (showEntities.get()) {
            Entity entity = null;
            if (hit instanceof EntityHitResult entityHit) {
                entity = entityHit.getEntity();
            } else if (client.crosshairPickEntity != null) {
                entity = client.crosshairPickEntity;
            }
            if (entity != null) {
                return entityLines(client, entity);
            }
        }
        // The type check is needed because a miss is also reported as a BlockHitResult, with type
        // MISS, and would otherwise describe whatever block sits at the miss position.
        if (showBlocks.get() && hit instanceof BlockHitResult blockHit && hit.getType() == HitResult.Type.BLOCK) {
            return blockLines(client, blockHit);
        }
        return List.of();
    }

    private List<Line> blockLines(Minecraft client, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        BlockState state = client.level.getBlockState(pos);
        // Air yields an empty list, which makes render draw nothing.
        if (state.isAir()) {
            return List.of();
        }
        List<Line> lines = new ArrayList<>();
        lines.add(new Line(state.getBlock().getName().getString(), TITLE));
        // The title and id lines are always present; only the lines after them depend on the
        // settings.
        lines.add(new Line("id: " + BuiltInRegistries.BLOCK.getKey(state.getBlock()), MUTED));
        if (showPositionLine.get()) {
            lines.add(new Line(ClientLanguage.text("pos", "позиция") + ": " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ(), TEXT));
        }
        if (showSideLine.get()) {
            lines.add(new Line(ClientLanguage.text("side", "сторона") + ": " + hit.getDirection().getName(), TEXT));
        }
        if (showDistanceLine.get()) {
            // Distance is measured from the player to the block centre, hence the 0.5 offsets; a
            // block whose centre is 3 blocks away along one axis and 4 along another shows 5.0m.
            lines.add(new Line(ClientLanguage.text("distance", "дистанция") + ": " + one(Math.sqrt(client.player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D))) + "m", TEXT));
        }
        if (showDetails.get()) {
            float hardness = state.getDestroySpeed(client.level, pos);
            // Any negative destroy speed, as unbreakable blocks report, is printed as -1.0 rather
            // than its raw value.
            lines.add(new Line(ClientLanguage.text("hardness", "прочность") + ": " + one(hardness < 0.0F ? -1.0D : hardness) + " | " + ClientLanguage.text("blast", "взрыв") + ": " + one(state.getBlock().getExplosionResistance()), TEXT));
            if (state.requiresCorrectToolForDrops()) {
                lines.add(new Line(ClientLanguage.text("requires correct tool", "нужен правильный инструмент"), 0xFFFFAA55));
            }
            // An empty string means the state has no properties, so no state line is added.
            String properties = properties(state);
            if (!properties.isEmpty()) {
                lines.add(new Line(ClientLanguage.text("state", "состояние") + ": " + properties, TEXT));
            }
            FluidState fluid = state.getFluidState();
            if (!fluid.isEmpty()) {
                lines.add(new Line("fluid: " + BuiltInRegistries.FLUID.getKey(fluid.getType()), TEXT));
            }
            BlockEntity blockEntity = client.level.getBlockEntity(pos);
            if (blockEntity != null) {
                lines.add(new Line("block entity: " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType()), TEXT));
                // Only block entities that are containers get a slots line, shown as filled over
                // total, e.g. 3/27.
                if (blockEntity instanceof Container container) {
                    lines.add(new Line(ClientLanguage.text("slots", "слоты") + ": " + occupied(container) + "/" + container.getContainerSize(), TEXT));
                }
            }
        }
        return lines;
    }

    private List<Line> entityLines(Minecraft client, Entity entity) {
        List<Line> lines = new ArrayList<>();
        // The entity title uses its display name, so a custom name replaces the type name, while
        // the id line always shows the registry type.
        lines.add(new Line(entity.getDisplayName().getString(), TITLE));
        lines.add(new Line("id: " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()), MUTED));
        if (showDistanceLine.get()) {
            lines.add(new Line(ClientLanguage.text("distance", "дистанция") + ": " + one(client.player.distanceTo(entity)) + "m", TEXT));
        }
        // The pattern match limits HP, armor and effects to living entities; item frames or items
        // only get title, id and distance.
        if (showHealthArmorLine.get() && entity instanceof LivingEntity living) {
            String health = one(living.getHealth()) + "/" + one(living.getMaxHealth());
            // Absorption is appended only when positive, giving for example 20.0/20.0 +4.0.
            if (living.getAbsorptionAmount() > 0.0F) {
                health += " +" + one(living.getAbsorptionAmount());
            }
            lines.add(new Line(ClientLanguage.text("HP", "ХП") + ": " + health + " | " + ClientLanguage.text("armor", "броня") + ": " + living.getArmorValue(), TEXT));
            // Only the number of active effects is shown, not which ones.
            int effects = living.getActiveEffects().size();
            if (effects > 0) {
                lines.add(new Line(ClientLanguage.text("effects", "эффекты") + ": " + effects, TEXT));
            }
        }
        // Applies to every AbstractHorse, so the variant and chest lines below are added only for
        // the matching subclasses.
        if (showHorseStats.get() && entity instanceof AbstractHorse horse) {
            lines.add(new Line(ClientLanguage.text("tamed", "приручена") + ": " + yesNo(horse.isTamed()) + " | " + ClientLanguage.text("temper", "нрав") + ": " + horse.getTemper() + "/" + horse.getMaxTemper(), TEXT));
            // Movement speed attribute converted to blocks per second.
            double speed = horse.getAttributeValue(Attributes.MOVEMENT_SPEED) * 43.17D;
            // Jump strength is shown as the raw attribute value without conversion to blocks; for
            // speed, 0.225 times 43.17 gives about 9.7 b/s.
            double jump = horse.getAttributeValue(Attributes.JUMP_STRENGTH);
            lines.add(new Line(ClientLanguage.text("speed", "скорость") + ": " + one(speed) + " b/s | " + ClientLanguage.text("jump", "прыжок") + ": " + one(jump), TEXT));
            if (horse instanceof Horse normalHorse) {
                lines.add(new Line(ClientLanguage.text("variant", "масть") + ": " + normalHorse.getVariant() + " | " + ClientLanguage.text("markings", "отметины") + ": " + normalHorse.getMarkings(), TEXT));
            }
            if (horse instanceof AbstractChestedHorse chestedHorse) {
                lines.add(new Line(ClientLanguage.text("chest", "сундук") + ": " + yesNo(chestedHorse.hasChest()), TEXT));
            }
        }
        return lines;
    }

    /**
     * All layout is done in scaled coordinates: the GUI size is divided by the scale so that after
     * pose().scale the panel lands inside the real screen.
     */
    private void draw(GuiGraphicsExtractor graphics, Font font, List<Line> lines) {
        float drawScale = this.scale.get() / 100.0F;
        int contentWidth = 0;
        for (Line line : lines) {
            contentWidth = Math.max(contentWidth, font.width(line.text()));
        }
        // Width is the widest line plus 10 pixels of padding, capped at 240; longer lines are
        // squeezed by drawFitted instead of widening the panel.
        int panelWidth = Math.min(240, contentWidth + 10);
        // Each line takes lineHeight plus 2 pixels of spacing, plus 8 for top and bottom padding;
        // five lines with a 9-pixel font give 5 * 11 + 8 = 63.
        int panelHeight = lines.size() * (font.lineHeight + 2) + 8;
        // With scale 150 and a GUI width of 480, scaledWidth becomes 320, and coordinates up to
        // 320 map back to 480 after scaling.
        int scaledWidth = Math.round(graphics.guiWidth() / drawScale);
        int scaledHeight = Math.round(graphics.guiHeight() / drawScale);
        int x = panelX(position.get(), scaledWidth, panelWidth);
        int y = panelY(position.get(), scaledHeight, panelHeight);

        // The push and pop pair keeps the panel scale from leaking into later HUD drawing.
        graphics.pose().pushMatrix();
        graphics.pose().scale(drawScale, drawScale);
        graphics.fill(x, y, x + panelWidth, y + panelHeight, BACKGROUND);
        graphics.outline(x, y, panelWidth, panelHeight, BORDER);
        // Draws a 2-pixel accent stripe inside the left border, spanning the panel height minus
        // the border rows.
        graphics.fill(x + 1, y + 1, x + 3, y + panelHeight - 1, 0x99FF4F8A);
        int lineY = y + 5;
        for (Line line : lines) {
            drawFitted(graphics, font, line.text(), x + 6, lineY, panelWidth - 12, line.color());
            lineY += font.lineHeight + 2;
        }
        graphics.pose().popMatrix();
    }

    // Text wider than the panel is scaled down to fit instead of being cut off.
    private void drawFitted(GuiGraphicsExtractor graphics, Font font, String text, int x, int y, int maxWidth, int color) {
        int width = font.width(text);
        if (width <= maxWidth) {
            graphics.text(font, text, x, y, color, true);
            return;
        }
        // Translating first and drawing at 0,0 makes the shrink happen around the line start, so
        // the line keeps its place; a 300-pixel line in a 228-pixel slot is drawn at 0.76.
        float fittedScale = (float) maxWidth / Math.max(1, width);
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(fittedScale, fittedScale);
        graphics.text(font, text, 0, 0, color, true);
        graphics.pose().popMatrix();
    }

    private int panelX(Position position, int width, int panelWidth) {
        return switch (position) {
            case TOP_LEFT, CENTER_LEFT, BOTTOM_LEFT -> 6;
            case TOP_RIGHT, CENTER_RIGHT, BOTTOM_RIGHT -> width - panelWidth - 6;
            // Centres the panel on the stored fraction and clamps it to the screen; width 320,
            // manualX 180 and panel width 160 give 57.6 - 80 = -22.4, which rounds to -22 and
            // clamps to 0.
            case MANUAL -> Math.max(0, Math.min(width - panelWidth, Math.round(width * this.manualX.get() / 1000.0F - panelWidth / 2.0F)));
        };
    }

    private int panelY(Position position, int height, int panelHeight) {
        return switch (position) {
            case TOP_LEFT, TOP_RIGHT -> 6;
            // Integer division centres vertically, rounding down on odd leftovers.
            case CENTER_LEFT, CENTER_RIGHT -> (height - panelHeight) / 2;
            // Bottom anchors sit 32 pixels above the lower edge, a larger margin than the 6 pixels
            // used at the top.
            case BOTTOM_LEFT, BOTTOM_RIGHT -> height - panelHeight - 32;
            case MANUAL -> Math.max(0, Math.min(height - panelHeight, Math.round(height * this.manualY.get() / 1000.0F - panelHeight / 2.0F)));
        };
    }

    /**
     * Lists at most four properties as name=value and appends "..." only when more exist; exactly
     * four properties produce no ellipsis, and six produce four entries plus "...".
     */
    private static String properties(BlockState state) {
        if (state.getProperties().isEmpty()) {
            return "";
        }
        List<String> values = new ArrayList<>();
        int added = 0;
        for (Property<?> property : state.getProperties()) {
            values.add(property.getName() + "=" + valueName(state, property));
            if (++added >= 4) {
                break;
            }
        }
        if (state.getProperties().size() > added) {
            values.add("...");
        }
        return String.join(", ", values);
    }

    /**
     * The type parameter ties the value to its property, so property.getName accepts the value
     * read from a wildcard Property.
     */
    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    /**
     * Counts slots holding a non-empty stack; an empty or zero-size container yields 0.
     */
    private static int occupied(Container container) {
        int count = 0;
        for (int slot = 0; slot < container.getContainerSize(); ++slot) {
            if (!container.getItem(slot).isEmpty()) {
                ++count;
            }
        }
        return count;
    }

    private static String yesNo(boolean value) {
        return value ? ClientLanguage.text("yes", "да") : ClientLanguage.text("no", "нет");
    }

    /**
     * Locale.ROOT forces a dot as decimal separator whatever the system locale; 3.14159 becomes
     * "3.1".
     */
    private static String one(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * Cycles in declaration order, including MANUAL, and wraps from MANUAL back to TOP_LEFT.
     */
    public void nextPosition() {
        Position[] values = Position.values();
        position.set(values[(position.get().ordinal() + 1) % values.length]);
    }

    /**
     * Converts a mouse position into thousandths of the screen; mouse 240 on a 480-wide screen
     * stores 500. Math.max(1, ...) keeps a zero screen size from dividing by zero.
     */
    public void setManualPosition(int mouseX, int mouseY, int screenWidth, int screenHeight) {
        position.set(Position.MANUAL);
        this.manualX.set(Math.round(1000.0F * mouseX / Math.max(1, screenWidth)));
        this.manualY.set(Math.round(1000.0F * mouseY / Math.max(1, screenHeight)));
    }

    public Position position() {
        return position.get();
    }

    /**
     * These accessors return the setting objects themselves, so callers can both read and change
     * them.
     */
    public BooleanSetting showBlocks() {
        return showBlocks;
    }

    public BooleanSetting showEntities() {
        return showEntities;
    }

    public BooleanSetting showDetails() {
        return showDetails;
    }

    public BooleanSetting showPositionLine() {
        return showPositionLine;
    }

    public BooleanSetting showSideLine() {
        return showSideLine;
    }

    public BooleanSetting showDistanceLine() {
        return showDistanceLine;
    }

    public BooleanSetting showHealthArmorLine() {
        return showHealthArmorLine;
    }

    public BooleanSetting showHorseStats() {
        return showHorseStats;
    }

    public BooleanSetting chatFeedback() {
        return chatFeedback;
    }

    public IntSetting scaleSetting() {
        return scale;
    }

    public IntSetting manualX() {
        return manualX;
    }

    public IntSetting manualY() {
        return manualY;
    }

    /**
     * One panel row: its text and the ARGB colour it is drawn with.
     */
    private record Line(String text, int color) {
    }

}
