// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** A growable byte buffer with a read position. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] data = new byte[0];
    private int readerIndex;

    public FriendlyByteBuf() {
    }

    public FriendlyByteBuf(byte[] bytes) {
        out.writeBytes(bytes);
    }

    public byte[] toByteArray() { return out.toByteArray(); }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift > 28) throw new IllegalStateException("VarInt too big");
        }
    }

    /**
     * Unlike Minecraft, which rejects a string over its maximum length, this stub writes a string
     * of any length.
     */
    public FriendlyByteBuf writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        out.writeBytes(bytes);
        return this;
    }

    /**
     * No maximum length is checked on reading either.
     */
    public String readUtf() {
        int length = readVarInt();
        sync();
        if (readerIndex + length > data.length) throw new IndexOutOfBoundsException("String past the end of the buffer");
        String text = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }

    private int readByte() {
        sync();
        if (readerIndex >= data.length) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return data[readerIndex++] & 0xFF;
    }

    private void sync() {
        if (data.length != out.size()) data = out.toByteArray();
    }
}
