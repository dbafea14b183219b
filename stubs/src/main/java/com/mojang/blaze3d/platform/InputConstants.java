// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }

    private InputConstants() {
    }
}
