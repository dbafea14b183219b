// Stand-in for Fabric Loader, written for this project: a java agent that applies the mixin
// configs named by every fabric.mod.json on the class path, using the real sponge-mixin.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    // Packages the transformer never touches: the JDK, Mixin, ASM, gson and this agent.
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
        "com/google/gson/", "net/fabricmc/loader/impl/"
    };
    // A class file cut short: the JVM refuses to define it, so a failed transform cannot pass silently.
    private static final byte[] BROKEN = {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE};

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        MixinBootstrap.init();
        if (AgentMixinService.phases == null || AgentMixinService.factory == null) {
            throw new IllegalStateException("Mixin did not wire the OFF agent service");
        }
        AgentMixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment environment = MixinEnvironment.getDefaultEnvironment();
        // Nothing detects the side here; without it the configs' "client" lists are ignored.
        environment.setSide(MixinEnvironment.Side.CLIENT);
        // A mixin whose target class is missing is an error, not a warning.
        environment.setOption(MixinEnvironment.Option.DEBUG_TARGETS, true);
        for (String config : mixinConfigs()) {
            System.err.println("[OFF agent] mixin config " + config);
            Mixins.addConfiguration(config);
        }
        IMixinTransformer transformer = AgentMixinService.factory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null || skipped(name)) {
                    return null;
                }
                String dotted = name.replace('/', '.');
                try {
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class untransformed: be loud instead.
                    System.err.println("[OFF agent] transforming " + dotted + " failed; the class will not load");
                    t.printStackTrace();
                    return BROKEN;
                }
            }
        });
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    // The "mixins" entries of every fabric.mod.json on the class path, each once.
    private static Set<String> mixinConfigs() {
        Set<String> configs = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    if (mod.has("mixins")) {
                        for (JsonElement config : mod.getAsJsonArray("mixins")) {
                            configs.add(config.getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return configs;
    }
}
