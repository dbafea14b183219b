// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public boolean endsWithin(int ticks) { return !isInfiniteDuration() && duration <= ticks; }
    public boolean is(Holder<MobEffect> other) { return effect.equals(other); }
    public String getDescriptionId() { return "effect." + effect.id().getNamespace() + "." + effect.id().getPath(); }

    /** One game tick: false once the effect has run out. */
    public boolean tick() {
        // This stub only counts down; Minecraft's tick also applies the effect to the entity that
        // has it.
        if (!isInfiniteDuration()) duration--;
        return isInfiniteDuration() || duration > 0;
    }
}
