// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client;

public final class DeltaTracker {
    public static final DeltaTracker ONE = new DeltaTracker();

    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return 1.0F;
    }
}
