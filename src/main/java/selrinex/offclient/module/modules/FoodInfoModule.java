/*
 * Previews on the HUD what eating the held food would do. render takes the main-hand food, or the
 * offhand food when that setting allows it, and computes hunger and saturation after eating,
 * capped at 20 and at the new hunger level. It can also estimate the health regained: a
 * step-by-step simulation of natural healing from the post-meal state, plus any Regeneration the
 * food applies, capped at missing health. Restored hunger icons are drawn faded over the food bar
 * and regained hearts pulse over the health bar. Nothing is drawn when neither value would grow.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.mixin.FoodDataAccessor;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

public final class FoodInfoModule extends Module {
    private static final Identifier FOOD_FULL = Identifier.withDefaultNamespace("hud/food_full");
    private static final Identifier FOOD_HALF = Identifier.withDefaultNamespace("hud/food_half");
    private static final Identifier FOOD_EMPTY = Identifier.withDefaultNamespace("hud/food_empty");
    private static final Identifier FOOD_FULL_HUNGER = Identifier.withDefaultNamespace("hud/food_full_hunger");
    private static final Identifier FOOD_HALF_HUNGER = Identifier.withDefaultNamespace("hud/food_half_hunger");
    private static final Identifier FOOD_EMPTY_HUNGER = Identifier.withDefaultNamespace("hud/food_empty_hunger");
    private static final Identifier HEART_CONTAINER = Identifier.withDefaultNamespace("hud/heart/container");
    private static final Identifier HEART_FULL = Identifier.withDefaultNamespace("hud/heart/full");
    private static final Identifier HEART_HALF = Identifier.withDefaultNamespace("hud/heart/half");
    /**
     * Packed ARGB colour, used only for the optional frame outline around restored hunger icons.
     */
    private static final int PREVIEW = 0xB0FFD166;

    /**
     * Exhaustion added by each simulated heal; at full hunger each heal step also spends at most
     * this much saturation and heals that amount divided by six.
     */
    private static final float REGEN_EXHAUSTION_INCREMENT = 6.0F;
    /**
     * In the simulation, exhaustion above this amount is removed in chunks, each costing one
     * saturation point, or one hunger point once saturation reaches zero.
     */
    private static final float EXHAUSTION_UNIT = 4.0F;

    private final BooleanSetting checkOffhand = this.settings().add(new BooleanSetting("check_offhand", "Check Offhand", "Use offhand food when the main hand is not food.", true));
    private final BooleanSetting showRegen = this.settings().add(new BooleanSetting("show_regen", "Estimated Regen", "Estimate possible health regeneration after eating.", true));
    private final BooleanSetting showPreviewFrame = this.settings().add(new BooleanSetting("show_preview_frame", "Preview Frame", "Draw a square frame around restored hunger icons.", false));
    private final BooleanSetting chatFeedback = this.settings().add(new BooleanSetting("chat_feedback", "Chat Messages", "Show a chat message when Food Info is toggled.", true));

    public FoodInfoModule() {
        super("food_info", "Food Info",
                "Shows restored hunger, saturation and estimated regeneration for held food.",
                "Информация о еде", "Показывает голод, насыщение и примерную регенерацию от еды в руке.");
        this.setDefaultActive(false);
    }

    @Override
    public boolean persistsActive() {
        return true;
    }

    public void render(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        // Nothing is previewed while inactive, with no player, with the HUD hidden, or in creative
        // mode.
        if (!this.isActive() || client.player == null || client.gui.hud.isHidden() || client.player.isCreative()) {
            return;
        }

        ItemStack stack = this.foodStack(client);
        FoodProperties food = stack.get(DataComponents.FOOD);
        // foodStack returns ItemStack.EMPTY when neither hand qualifies, so the isEmpty check
        // covers that case.
        if (stack.isEmpty() || food == null) {
            return;
        }

        FoodData data = client.player.getFoodData();
        int currentFood = data.getFoodLevel();
        float currentSaturation = data.getSaturationLevel();
        // At 20 hunger only foods flagged as always edible can be eaten, so no preview is shown
        // for other foods.
        if (currentFood >= 20 && !food.canAlwaysEat()) {
            return;
        }

        int restoredFood = food.nutrition();
        // Saturation gained is nutrition times the saturation modifier times two; for example,
        // nutrition 6 with modifier 0.6 gives 7.2.
        float restoredSaturation = restoredFood * food.saturation() * 2.0F;
        int foodAfter = Math.min(20, currentFood + restoredFood);
        // Saturation can never exceed the new hunger level. For example, food 14 with saturation 2
        // plus 6 nutrition gives food 20 and saturation min(20, 9.2) = 9.2.
        float saturationAfter = Math.min(foodAfter, currentSaturation + restoredSaturation);
        boolean gainedFood = foodAfter > currentFood;
        float regen = this.showRegen.get() ? estimateRegen(client, foodAfter, saturationAfter, stack) : 0.0F;
        if (!gainedFood && regen <= 0.0F) {
            return;
        }

        // The food bar's right edge sits 91 px right of screen centre, 39 px above the bottom.
        int foodRight = graphics.guiWidth() / 2 + 91;
        int foodY = graphics.guiHeight() - 39;
        // Alternates between 0 and 1 every 6 GUI ticks, so restored icons bob up one pixel.
        int pulse = (client.gui.hud.getGuiTicks() / 6) % 2;
        boolean hunger = client.player.hasEffect(MobEffects.HUNGER);
        if (gainedFood) {
            drawFoodPreview(graphics, foodRight, foodY - 1 - pulse, currentFood, foodAfter, hunger);
        }
        if (regen > 0.0F) {
            drawHealthPreview(graphics, regen);
        }
    }

    /**
     * The main hand wins whenever it holds food; the offhand is consulted only when checkOffhand
     * is on.
     */
    private ItemStack foodStack(Minecraft client) {
        ItemStack mainHand = client.player.getMainHandItem();
        if (mainHand.has(DataComponents.FOOD)) {
            return mainHand;
        }
        ItemStack offhand = client.player.getOffhandItem();
        return this.checkOffhand.get() && offhand.has(DataComponents.FOOD) ? offhand : ItemStack.EMPTY;
    }

    private float estimateRegen(Minecraft client, int foodAfter, float saturationAfter, ItemStack stack) {
        float missingHealth = client.player.getMaxHealth() - client.player.getHealth();
        if (missingHealth <= 0.0F) {
            return 0.0F;
        }

        float effects = effectsRegen(stack);
        float natural = 0.0F;
        // Natural healing is not estimated on Peaceful, without a level, or while Poison, Wither
        // or Regeneration is active.
        boolean canNaturalRegen = client.level != null
                && client.level.getDifficulty() != Difficulty.PEACEFUL
                && !client.player.hasEffect(MobEffects.POISON)
                && !client.player.hasEffect(MobEffects.WITHER)
                && !client.player.hasEffect(MobEffects.REGENERATION);
        // The simulation only starts when hunger after eating is at least 18, the threshold it
        // heals at.
        if (canNaturalRegen && foodAfter >= 18) {
            float exhaustion = dataExhaustion(client.player.getFoodData());
            natural = estimateNaturalRegen(foodAfter, saturationAfter, exhaustion, missingHealth);
        }

        return Math.min(missingHealth, natural + effects);
    }

    private static float dataExhaustion(FoodData data) {
        // Falls back to zero exhaustion when the food data is not the accessor-backed type.
        return data instanceof FoodDataAccessor accessor ? accessor.offClient$getExhaustionLevel() : 0.0F;
    }

    private static float estimateNaturalRegen(int foodLevel, float saturationLevel, float exhaustionLevel, float maxHealthGain) {
        float health = 0.0F;
        // Non-finite inputs or nothing to heal return zero immediately, before the loop runs.
        if (!Float.isFinite(exhaustionLevel) || !Float.isFinite(saturationLevel) || maxHealthGain <= 0.0F) {
            return health;
        }

        // Each pass adds positive health, so the loop ends once the gain cap is reached or hunger
        // drops below 18.
        while (foodLevel >= 18 && health < maxHealthGain) {
            // Spends accumulated exhaustion in 4-point chunks before each heal, draining
            // saturation first and then hunger.
            while (exhaustionLevel > EXHAUSTION_UNIT) {
                exhaustionLevel -= EXHAUSTION_UNIT;
                if (saturationLevel > 0.0F) {
                    saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
                } else {
                    --foodLevel;
                }
            }

            // Fast healing applies only at full hunger with saturation above the smallest normal
            // float.
            if (foodLevel >= 20 && Float.compare(saturationLevel, Float.MIN_NORMAL) > 0) {
                float limitedSaturation = Math.min(saturationLevel, REGEN_EXHAUSTION_INCREMENT);
                float exhaustionUntilAboveMax = Math.nextUp(EXHAUSTION_UNIT) - exhaustionLevel;
                // Counts the heal steps needed to push exhaustion past 4. For example, exhaustion
                // 0 and saturation 1.5 need ceil(4.0000005 / 1.5) = 3 steps, giving 0.75 health
                // and exhaustion 4.5. At least one step is always taken.
                int iterations = Math.max(1, (int) Math.ceil(exhaustionUntilAboveMax / limitedSaturation));
                health = Math.min(maxHealthGain, health + limitedSaturation / REGEN_EXHAUSTION_INCREMENT * iterations);
                exhaustionLevel += limitedSaturation * iterations;
            } else if (foodLevel >= 18) {
                health = Math.min(maxHealthGain, health + 1.0F);
                exhaustionLevel += REGEN_EXHAUSTION_INCREMENT;
            }
        }

        return health;
    }

    /**
     * Sums health from every Regeneration effect the item applies on consumption, one point per
     * heal interval over the effect's duration.
     */
    private static float effectsRegen(ItemStack stack) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        if (consumable == null) {
            return 0.0F;
        }
        float regen = 0.0F;
        for (ConsumeEffect effect : consumable.onConsumeEffects()) {
            if (effect instanceof ApplyStatusEffectsConsumeEffect apply) {
                for (MobEffectInstance instance : apply.effects()) {
                    if (instance.is(MobEffects.REGENERATION)) {
                        // The heal interval halves with each amplifier level, floored at one tick.
                        // For example, amplifier 1 for 100 ticks gives 25 ticks per heal, so 4
                        // health.
                        int ticksPerHeal = Math.max(50 >> instance.getAmplifier(), 1);
                        regen += (float) Math.floor((double) instance.getDuration() / ticksPerHeal);
                    }
                }
            }
        }
        return regen;
    }

    /**
     * Draws only the icons whose point count rises, using the sprite for the new count.
     */
    private void drawFoodPreview(GuiGraphicsExtractor graphics, int right, int y, int currentFood, int foodAfter, boolean hunger) {
        // Minecraft food bar has 10 slots, each slot = 2 food points.
        for (int slot = 0; slot < 10; ++slot) {
            int before = foodPointsInSlot(currentFood, slot);
            int after = foodPointsInSlot(foodAfter, slot);
            if (after <= before) {
                continue; // this icon doesn't change (no preview rendered)
            }
            // Slot 0 is the rightmost icon; each further slot moves 8 px left.
            int x = right - slot * 8 - 9;
            if (this.showPreviewFrame.get()) {
                graphics.fill(x, y, x + 9, y + 9, 0x50201008);
                graphics.outline(x, y, 9, 9, PREVIEW);
            }
            blitFood(graphics, spriteFor(after, hunger), x, y, 0.75F);
        }
    }

    /**
     * Overlays semi-transparent hearts on the health bar for slots that the estimated regeneration
     * would fill.
     */
    private void drawHealthPreview(GuiGraphicsExtractor graphics, float regen) {
        Minecraft client = Minecraft.getInstance();
        // guard: nothing to show
        if (regen <= 0.0F || client.player == null) {
            return;
        }

        float currentHealth = client.player.getHealth();
        float previewHealth = Math.min(client.player.getMaxHealth(), currentHealth + regen);
        int left = graphics.guiWidth() / 2 - 91;
        int y = graphics.guiHeight() - 39;
        // Divides before truncating, so the slot holding a half heart is included. For example,
        // health 7 gives 3.5, so slot 3.
        int startSlot = Math.max(0, (int) (Math.ceil(currentHealth) / 2.0D));
        // Exclusive end slot. For example, preview health 13 gives 7, so slots 3 to 6 are drawn.
        int endSlot = Math.max(0, (int) Math.ceil(previewHealth / 2.0F));
        int fixedPreviewHealth = (int) Math.ceil(previewHealth);
        // Alpha oscillates smoothly between 0.45 and 0.8 over GUI ticks.
        float pulse = 0.45F + 0.35F * (0.5F + 0.5F * (float) Math.sin(client.gui.hud.getGuiTicks() * 0.35F));

        // Capped at 10 slots, so health beyond 20 has no preview.
        for (int slot = startSlot; slot < Math.min(10, endSlot); ++slot) {
            int x = left + slot * 8;
            // Each heart's phase is offset by its slot, so neighbouring hearts bob at different
            // times.
            int animatedY = y - ((client.gui.hud.getGuiTicks() + slot * 2) / 6) % 2;
            // When preview health rounds up to an odd number, its last slot shows a half heart.
            // For example, 13 equals 6 * 2 + 1, so slot 6 is half.
            Identifier heart = slot * 2 + 1 == fixedPreviewHealth ? HEART_HALF : HEART_FULL;
            blitFood(graphics, HEART_CONTAINER, x, animatedY, 0.28F);
            blitFood(graphics, heart, x, animatedY, pulse);
        }
    }

    /**
     * Clamps to 0..2 points per icon. For example, food 7 gives slot 3 one point and slot 4 none.
     */
    private static int foodPointsInSlot(int food, int slot) {
        return Math.max(0, Math.min(2, food - slot * 2));
    }

    private static Identifier spriteFor(int points, boolean hunger) {
        if (points <= 0) return hunger ? FOOD_EMPTY_HUNGER : FOOD_EMPTY;
        if (points == 1) return hunger ? FOOD_HALF_HUNGER : FOOD_HALF;
        return hunger ? FOOD_FULL_HUNGER : FOOD_FULL;
    }

    private static void blitFood(GuiGraphicsExtractor graphics, Identifier sprite, int x, int y, float alpha) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x, y, 9, 9, alpha);
    }

    public BooleanSetting checkOffhand() {
        return this.checkOffhand;
    }

    public BooleanSetting showRegen() {
        return this.showRegen;
    }

    public BooleanSetting showPreviewFrame() {
        return this.showPreviewFrame;
    }

    public BooleanSetting chatFeedback() {
        return this.chatFeedback;
    }
}
