// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class Attributes {
    public static final Holder<Attribute> MOVEMENT_SPEED = new Holder<>(Identifier.withDefaultNamespace("movement_speed"), new Attribute(0.1));
    public static final Holder<Attribute> JUMP_STRENGTH = new Holder<>(Identifier.withDefaultNamespace("jump_strength"), new Attribute(0.42));

    private Attributes() {
    }
}
