// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;

public final class Fluids {
    public static final Fluid EMPTY = BuiltInRegistries.FLUID.register("empty", new Fluid());
    public static final Fluid WATER = BuiltInRegistries.FLUID.register("water", new Fluid());

    private Fluids() {
    }
}
