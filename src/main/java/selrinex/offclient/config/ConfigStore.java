package selrinex.offclient.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * The JSON config file, one object per module id:
 * {"fullbright": {"active": true, "settings": {"chat_feedback": true}}, ...}
 * "active" is written only for modules whose persistsActive() is true. A setting missing from the
 * file keeps its current value, a missing state is the module's default; unknown keys are ignored.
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
     * Reads the file back; no file means defaults. A module that persists its state takes the
     * stored one or its default, through toggle. A malformed file throws.
     */
    public void load() throws IOException {
        JsonObject root = Files.exists(path)
                ? JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        List<Module> toToggle = new ArrayList<>();
        for (Module module : modules.all()) {
            JsonObject entry = root.has(module.id()) ? root.getAsJsonObject(module.id()) : new JsonObject();
            if (entry.has(SETTINGS)) {
                JsonObject values = entry.getAsJsonObject(SETTINGS);
                for (Setting setting : module.settings()) {
                    if (values.has(setting.id())) {
                        setting.fromJson(values.get(setting.id()));
                    }
                }
            }
            boolean active = entry.has(ACTIVE) ? entry.get(ACTIVE).getAsBoolean() : module.defaultActive();
            if (module.persistsActive() && active != module.isActive()) {
                toToggle.add(module);
            }
        }
        // Settings come first, so a module's chat feedback setting from the file already applies
        // to the line its toggle prints.
        Minecraft client = Minecraft.getInstance();
        for (Module module : toToggle) {
            module.toggle(client);
        }
    }
}
