// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/** Keeps the chat lines; a listener sees each line as it arrives. */
public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();
    private Consumer<Component> listener = message -> { };

    public void addMessage(Component message) {
        messages.add(message);
        listener.accept(message);
    }

    public List<Component> getMessages() { return messages; }
    public void setListener(Consumer<Component> listener) { this.listener = listener; }
}
