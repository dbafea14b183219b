package selrinex.offclient.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import selrinex.offclient.module.Module;
import selrinex.offclient.module.ModuleManager;
import selrinex.offclient.settings.Setting;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * The JSON config file, one object per module id:
 * {"fullbright": {"active": true, "settings": {"chat_feedback": true}}, ...}
 * "active" is written only for modules whose persistsActive() is true. Anything missing from the
 * file (a module, its state, a setting) keeps its current value; unknown keys are ignored.
 */
public final class ConfigStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String ACTIVE = "active";
    private static final String SETTINGS = "settings";

    private final Path path;
    private final ModuleManager modules;

    public ConfigStore(Path path, ModuleManager modules) {
        this.path = path;
        this.modules = modules;
    }

    public void save() throws IOException {
        JsonObject root = new JsonObject();
        for (Module module : modules.all()) {
            JsonObject entry = new JsonObject();
            if (module.persistsActive()) {
                entry.addProperty(ACTIVE, module.isActive());
            }
            JsonObject settings = new JsonObject();
            for (Setting setting : module.settings()) {
                settings.add(setting.id(), setting.toJson());
            }
            entry.add(SETTINGS, settings);
            root.add(module.id(), entry);
        }
        Path parent = path.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Files.writeString(path, GSON.toJson(root), StandardCharsets.UTF_8);
    }

    /**
     * No file: nothing changes. A malformed file throws (JsonParseException, IllegalStateException,
     * IllegalArgumentException) and leaves every module as it was: all settings are read first and
     * rolled back on error, and states are toggled only once the whole file has been read.
     */
    public void load() throws IOException {
        if (!Files.exists(path)) {
            return;
        }
        JsonObject root = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();

        Map<Setting, JsonElement> previous = new IdentityHashMap<>();
        List<Module> toToggle = new ArrayList<>();
        try {
            for (Module module : modules.all()) {
                JsonElement element = root.get(module.id());
                if (element == null) {
                    continue;
                }
                JsonObject entry = element.getAsJsonObject();
                JsonElement settings = entry.get(SETTINGS);
                if (settings != null) {
                    JsonObject values = settings.getAsJsonObject();
                    for (Setting setting : module.settings()) {
                        JsonElement value = values.get(setting.id());
                        if (value != null) {
                            previous.put(setting, setting.toJson());
                            setting.fromJson(value);
                        }
                    }
                }
                JsonElement active = entry.get(ACTIVE);
                if (module.persistsActive() && active != null && readBoolean(module, active) != module.isActive()) {
                    toToggle.add(module);
                }
            }
        } catch (RuntimeException exception) {
            previous.forEach(Setting::fromJson);
            throw exception;
        }
        // Settings come first, so a module's chat feedback setting from the file already applies
        // to the line its toggle prints.
        Minecraft client = Minecraft.getInstance();
        for (Module module : toToggle) {
            module.toggle(client);
        }
    }

    private static boolean readBoolean(Module module, JsonElement element) {
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isBoolean()) {
            throw new IllegalStateException("Bad active state for module '" + module.id() + "': " + element);
        }
        return element.getAsBoolean();
    }
}
