// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
