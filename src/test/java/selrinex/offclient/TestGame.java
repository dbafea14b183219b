package selrinex.offclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

/**
 * The stand-in game started with the mod as the README's start does, in a temporary game directory,
 * driven by the start's own input lines.
 */
public final class TestGame {
    public final Minecraft client;
    private final ByteArrayOutputStream printed;

    private TestGame(Minecraft client, ByteArrayOutputStream printed) {
        this.client = client;
        this.printed = printed;
    }

    public static TestGame start(Path gameDir) {
        System.setProperty("offclient.gameDir", gameDir.toString());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Main.out = new PrintStream(printed, true, StandardCharsets.UTF_8);
        return new TestGame(Main.start(), printed);
    }

    public TestGame input(String... lines) {
        for (String line : lines) Main.input(client, line);
        return this;
    }

    /** What one rendered frame printed. */
    public String frame() {
        printed.reset();
        Main.input(client, "frame");
        return printed.toString(StandardCharsets.UTF_8);
    }

    public List<String> chat() {
        return client.gui.getChat().getMessages().stream().map(Component::getString).toList();
    }

    public String lastChat() {
        List<String> chat = chat();
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1);
    }

    public List<String> lastChat(int lines) {
        List<String> chat = chat();
        return chat.subList(chat.size() - lines, chat.size());
    }

    /** Writes the config file for the next start or /off reload; single quotes stand for double ones. */
    public static void config(Path gameDir, String json) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/off_client.json"), json.replace('\'', '"'));
    }
}
