// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft;

public final class SharedConstants {
    public record Version(String name) {
    }

    public static Version getCurrentVersion() {
        return new Version("26.2");
    }
}
