// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final DataComponentMap components;
    private int count;
    /**
     * Damage is a plain field here, while Minecraft keeps it in the stack's DAMAGE data component.
     */
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this(item, count, item == null ? new DataComponentMap() : item.components().copy());
    }

    private ItemStack(Item item, int count, DataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    /**
     * Read from the item here, while Minecraft reads the stack's MAX_STACK_SIZE component.
     */
    public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }
    public int getMaxDamage() { return item.getMaxDamage(); }
    public boolean isDamageableItem() { return !isEmpty() && item.getMaxDamage() > 0; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = damage; }
    public DataComponentMap getComponents() { return components; }
    public <T> T get(DataComponentType<T> type) { return components.get(type); }
    public boolean has(DataComponentType<?> type) { return components.get(type) != null; }
    public <T> ItemStack set(DataComponentType<T> type, T value) { components.set(type, value); return this; }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = components.get(type);
        return value == null ? fallback : value;
    }

    public Component getHoverName() {
        // Ignores any CUSTOM_NAME component, which Minecraft shows in place of the item name.
        return getItem().getName();
    }

    /** The tooltip of a slot: its name, then durability for damageable items. */
    public List<Component> getTooltipLines(Player player) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        // Always listed here, while Minecraft shows durability only in advanced tooltips.
        if (isDamageableItem()) {
            lines.add(Component.literal("Durability: " + (getMaxDamage() - damage) + " / " + getMaxDamage()));
        }
        return lines;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count, components.copy());
        copy.damage = damage;
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) copy.setCount(count);
        return copy;
    }

    public ItemStack split(int amount) {
        ItemStack part = copyWithCount(Math.min(amount, count));
        shrink(part.getCount());
        return part;
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && first.damage == second.damage
                && Objects.equals(first.components, second.components);
    }

    public static boolean matches(ItemStack first, ItemStack second) {
        if (first.isEmpty() || second.isEmpty()) return first.isEmpty() && second.isEmpty();
        return first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : getCount() + " " + net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item);
    }
}
