// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<Attribute>, Double> attributes = new HashMap<>();
    private float health;
    private float maxHealth;
    private float absorption;
    private boolean fallFlying;

    public LivingEntity(EntityType type, Level level, float maxHealth) {
        super(type, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(maxHealth, health)); }
    public float getMaxHealth() { return maxHealth; }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float absorption) { this.absorption = absorption; }
    public boolean isFallFlying() { return fallFlying; }
    public void setFallFlying(boolean fallFlying) { this.fallFlying = fallFlying; }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    /**
     * The new instance simply replaces any instance of the same effect, whereas Minecraft merges
     * it with the existing one, keeping the stronger or longer effect.
     */
    public void addEffect(MobEffectInstance instance) { effects.put(instance.getEffect(), instance); }

    /**
     * The body is empty in this stub, while Minecraft starts the arm swing animation and tells
     * clients.
     */
    public void swing(InteractionHand hand) {
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        // Nothing here ever stores a value, so the attribute's default always comes back, whereas
        // Minecraft computes base plus modifiers.
        return attributes.getOrDefault(attribute, attribute.value().defaultValue());
    }

    /** The armor points of the worn pieces. */
    public int getArmorValue() {
        double armor = 0;
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            for (ItemAttributeModifiers.Entry entry : getItemBySlot(slot).getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers()) {
                if (entry.attribute().equals("armor")) armor += entry.amount();
            }
        }
        return (int) armor;
    }

    /** Effects run down one tick; the ones that end are removed. */
    public void tickEffects() {
        effects.values().removeIf(effect -> !effect.tick());
    }
}
