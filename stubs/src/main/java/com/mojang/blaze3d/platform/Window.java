// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package com.mojang.blaze3d.platform;

/** A 1920x1080 window at GUI scale 4. */
public class Window {
    public int getWidth() { return 1920; }
    public int getHeight() { return 1080; }
    public int getGuiScaledWidth() { return 480; }
    public int getGuiScaledHeight() { return 270; }
}
