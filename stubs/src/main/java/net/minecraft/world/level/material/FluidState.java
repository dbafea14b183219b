// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.level.material;

public record FluidState(Fluid getType) {
    public boolean isEmpty() {
        return getType == Fluids.EMPTY;
    }
}
