// Stand-in for Fabric Loader, written for this project: the mods are the fabric.mod.json files on
// the class path (their mixins are applied by net.fabricmc.loader.impl.MixinAgent).
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    // fabric.mod.json contents by mod id, in class path order; the first file with an id wins.
    private final Map<String, JsonObject> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            Enumeration<URL> urls = ClassLoader.getSystemResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.putIfAbsent(mod.get("id").getAsString(), mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("offclient.gameDir", "run"));
    }

    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    // Instantiates each class named under entrypoints.<key> and hands it to the invoker.
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
        for (JsonObject mod : mods.values()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            // Each entry must be a plain class name with a no-argument constructor; Fabric Loader
            // also takes object entries with a value and an adapter, and field or method
            // references, which fail here.
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                String className = entry.getAsString();
                T instance;
                try {
                    instance = type.cast(Class.forName(className, true, FabricLoader.class.getClassLoader())
                            .getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entry point " + className, e);
                }
                invoker.accept(instance);
            }
        }
    }

    /**
     * Only the fabric.mod.json files found on the class path are listed; Fabric Loader also lists
     * built-in mods such as the loader itself, Minecraft and Java.
     */
    public Collection<ModContainer> getAllMods() {
        List<ModContainer> all = new ArrayList<>();
        for (JsonObject mod : mods.values()) {
            ModMetadata metadata = new Metadata(mod);
            all.add(() -> metadata);
        }
        return all;
    }

    private static final class Metadata implements ModMetadata {
        private final JsonObject mod;

        Metadata(JsonObject mod) {
            this.mod = mod;
        }

        @Override
        public String getId() {
            return mod.get("id").getAsString();
        }

        @Override
        public String getName() {
            return mod.has("name") ? mod.get("name").getAsString() : getId();
        }

        @Override
        public Version getVersion() {
            String version = mod.get("version").getAsString();
            return () -> version;
        }
    }
}
