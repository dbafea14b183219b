// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client;

/** The view F5 cycles through. */
public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT;

    public boolean isFirstPerson() { return this == FIRST_PERSON; }
    public boolean isMirrored() { return this == THIRD_PERSON_FRONT; }
    public CameraType cycle() { return values()[(ordinal() + 1) % values().length]; }
}
