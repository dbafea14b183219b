// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.equipment.Equippable;

public final class Items {
    public static final Item AIR = plain("air", 64);
    public static final Item STONE = plain("stone", 64);
    public static final Item DIRT = plain("dirt", 64);
    public static final Item COBBLESTONE = plain("cobblestone", 64);
    public static final Item TOTEM_OF_UNDYING = plain("totem_of_undying", 1);
    public static final Item ELYTRA = register(new Item("elytra", 1, 432, equip(EquipmentSlot.CHEST)));
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", EquipmentSlot.CHEST, 240, 6);
    /**
     * Diamond armor here has no armor_toughness entry, which Minecraft gives it.
     */
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", EquipmentSlot.CHEST, 528, 8);
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", EquipmentSlot.HEAD, 363, 3);
    public static final Item DIAMOND_LEGGINGS = armor("diamond_leggings", EquipmentSlot.LEGS, 495, 6);
    public static final Item DIAMOND_BOOTS = armor("diamond_boots", EquipmentSlot.FEET, 429, 3);
    /**
     * Minecraft's attack_damage modifiers are one lower than these 6 and 7, which are the totals
     * its tooltip shows once the player's base damage of 1 is added.
     */
    public static final Item IRON_SWORD = sword("iron_sword", 250, 6);
    public static final Item DIAMOND_SWORD = sword("diamond_sword", 1561, 7);
    public static final Item SHIELD = register(new ShieldItem("shield", 336, new DataComponentMap()));
    /**
     * Bread gets no CONSUMABLE component here, though Minecraft gives every food one.
     */
    public static final Item BREAD = food("bread", 5, 0.6F, null);
    public static final Item GOLDEN_APPLE = food("golden_apple", 4, 1.2F, new Consumable(List.of(new ApplyStatusEffectsConsumeEffect(List.of(
            new MobEffectInstance(MobEffects.REGENERATION, 100, 1), new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0))))));

    private Items() {
    }

    private static Item register(Item item) {
        return BuiltInRegistries.ITEM.register(nameOf(item), item);
    }

    private static String nameOf(Item item) {
        return item.getName().getString().toLowerCase(java.util.Locale.ROOT).replace(' ', '_');
    }

    private static Item plain(String name, int maxStack) {
        return register(new Item(name, maxStack, 0, new DataComponentMap()));
    }

    private static DataComponentMap equip(EquipmentSlot slot) {
        return new DataComponentMap().set(DataComponents.EQUIPPABLE, new Equippable(slot));
    }

    private static Item armor(String name, EquipmentSlot slot, int durability, int armor) {
        return register(new Item(name, 1, durability, equip(slot).set(DataComponents.ATTRIBUTE_MODIFIERS,
                new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry("armor", armor))))));
    }

    private static Item sword(String name, int durability, int damage) {
        return register(new Item(name, 1, durability, new DataComponentMap().set(DataComponents.WEAPON, new Weapon(1))
                .set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                        new ItemAttributeModifiers.Entry("attack_damage", damage), new ItemAttributeModifiers.Entry("attack_speed", -2.4))))));
    }

    private static Item food(String name, int nutrition, float saturation, Consumable consumable) {
        DataComponentMap components = new DataComponentMap().set(DataComponents.FOOD, new FoodProperties(nutrition, saturation, consumable != null));
        if (consumable != null) components.set(DataComponents.CONSUMABLE, consumable);
        return register(new Item(name, 64, 0, components));
    }

}
