// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.chat.Component;

public class Item {
    private final String name;
    private final int maxStackSize;
    private final int maxDamage;
    private final DataComponentMap components;

    public Item(String name, int maxStackSize, int maxDamage, DataComponentMap components) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
        this.components = components;
    }

    public int getDefaultMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public DataComponentMap components() { return components; }

    /** "diamond_chestplate" reads "Diamond Chestplate". */
    public Component getName() {
        // Literal English is built here, while Minecraft returns a translatable component.
        StringBuilder text = new StringBuilder();
        for (String word : name.split("_")) {
            if (text.length() > 0) text.append(' ');
            text.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return Component.literal(text.toString());
    }
}
