// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public final class MobEffect {
    private final String displayName;
    private final boolean beneficial;

    public MobEffect(String displayName, boolean beneficial) {
        this.displayName = displayName;
        this.beneficial = beneficial;
    }

    public Component getDisplayName() { return Component.literal(displayName); }
    public boolean isBeneficial() { return beneficial; }
}
