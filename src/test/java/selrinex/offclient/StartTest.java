/*
 * Starts the game with the mod in this JVM and checks that the mixins, the /off command and the
 * HUD element are live. It then starts a second JVM with a mixin config whose target method is
 * missing and expects that start to fail.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selrinex.offclient.mixin.MinecraftAttackInvoker;

/** The game loads the mod from fabric.mod.json with its mixins applied and registers its hooks. */
class StartTest {
    @Test
    void startLoadsTheModWithItsMixins(@TempDir Path gameDir) {
        TestGame game = TestGame.start(gameDir);
        // Passes only if the mixin added the invoker interface to Minecraft.
        assertTrue(game.client instanceof MinecraftAttackInvoker, "the mixins are applied");
        game.input("/off totem");
        assertEquals("[OFF] Auto Totem OFF", game.lastChat());
        assertTrue(game.frame().contains("minecraft:diamond_helmet"), "the HUD element draws the armor");
    }

    @Test
    void aMixinWithAMissingTargetFailsTheStart(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("fabric.mod.json"), "{\"id\": \"broken\", \"version\": \"1\", \"mixins\": [\"broken.mixins.json\"]}");
        // required, together with defaultRequire 1, makes an injection without a target fail the
        // start.
        Files.writeString(dir.resolve("broken.mixins.json"), "{\"required\": true, \"package\": \"selrinex.offclient.missing\", \"client\": [\"MissingTargetMixin\"], \"injectors\": {\"defaultRequire\": 1}}");
        // Reuses this JVM's -javaagent argument; with none, the test fails here.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(arg -> arg.startsWith("-javaagent:")).findFirst().orElseThrow();
        // The temporary directory leads the classpath, so the child also sees the broken
        // fabric.mod.json.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent, "-Doffclient.gameDir=" + dir,
                "-cp", dir + File.pathSeparator + System.getProperty("java.class.path"), "net.minecraft.client.main.Main").redirectErrorStream(true).start();
        game.getOutputStream().close();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        String printed = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertNotEquals(0, game.waitFor(), printed);
        assertTrue(printed.contains("transforming net.minecraft.client.Minecraft failed") && printed.contains("noSuchMethod"), printed);
    }
}
