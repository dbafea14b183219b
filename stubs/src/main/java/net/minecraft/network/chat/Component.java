// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    /** This component's own text, without its siblings. */
    String text();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();

    default String getString() {
        StringBuilder builder = new StringBuilder(text());
        for (Component sibling : getSiblings()) builder.append(sibling.getString());
        return builder.toString();
    }
}
