package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import selrinex.offclient.mixin.MinecraftAttackInvoker;

/** J1: the game loads the mod from fabric.mod.json with its mixins applied and registers its hooks. */
class StartTest {
    @Test
    void startLoadsTheModWithItsMixins(@TempDir Path gameDir) {
        TestGame game = TestGame.start(gameDir);
        assertTrue(game.client instanceof MinecraftAttackInvoker, "the mixins are applied");
        game.input("/off totem");
        assertEquals("[OFF] Auto Totem OFF", game.lastChat());
        assertTrue(game.frame().contains("minecraft:diamond_helmet"), "the HUD element draws the armor");
    }
}
