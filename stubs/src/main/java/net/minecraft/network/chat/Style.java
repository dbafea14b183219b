// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.network.chat;

/** Colour (RGB or null) and click / hover actions of a component. */
public record Style(Integer getColor, ClickEvent getClickEvent, HoverEvent getHoverEvent) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(int rgb) { return new Style(rgb, getClickEvent, getHoverEvent); }
    public Style withClickEvent(ClickEvent event) { return new Style(getColor, event, getHoverEvent); }
    public Style withHoverEvent(HoverEvent event) { return new Style(getColor, getClickEvent, event); }
}
