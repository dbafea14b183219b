// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() {
    }

    public RegistryFriendlyByteBuf(byte[] bytes) {
        super(bytes);
    }
}
