// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

/** Reads the gamma option each frame to light the world. */
public class Lightmap {
    private final Minecraft minecraft;
    private float gamma;

    public Lightmap(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void update() {
        float brightness = minecraft.options.gamma().get().floatValue();
        this.gamma = brightness;
    }

    /** The gamma the last update used. */
    public float gamma() { return gamma; }
}
