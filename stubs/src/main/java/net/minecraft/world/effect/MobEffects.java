// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.effect;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    private static final Map<String, Holder<MobEffect>> BY_ID = new HashMap<>();
    public static final Holder<MobEffect> SPEED = register("speed", "Speed", true);
    public static final Holder<MobEffect> JUMP_BOOST = register("jump_boost", "Jump Boost", true);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", "Regeneration", true);
    public static final Holder<MobEffect> HUNGER = register("hunger", "Hunger", false);
    public static final Holder<MobEffect> POISON = register("poison", "Poison", false);
    public static final Holder<MobEffect> WITHER = register("wither", "Wither", false);
    public static final Holder<MobEffect> ABSORPTION = register("absorption", "Absorption", true);
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling", "Slow Falling", true);

    private MobEffects() {
    }

    /** The effect with that id (`speed`, `poison`, ...), or null. */
    public static Holder<MobEffect> byId(String path) {
        // Only the eight effects registered below are found, whereas Minecraft's effect registry
        // holds every vanilla effect.
        return BY_ID.get(path);
    }

    private static Holder<MobEffect> register(String path, String name, boolean beneficial) {
        Holder<MobEffect> effect = new Holder<>(Identifier.withDefaultNamespace(path), new MobEffect(name, beneficial));
        BY_ID.put(path, effect);
        return effect;
    }
}
