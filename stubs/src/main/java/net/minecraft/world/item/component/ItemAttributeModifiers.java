// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item.component;

import java.util.List;

/** Each entry names an attribute and its amount. */
public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    public record Entry(String attribute, double amount) {
    }
}
