// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A registered value with its id. */
public record Holder<T>(Identifier id, T value) {
    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.of(new ResourceKey<>(id));
    }
}
