// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.commands;

/** Registry access for commands; nothing here needs it. */
public interface CommandBuildContext {
}
