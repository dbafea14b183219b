/*
 * Checks when Auto Totem puts a totem in the offhand. Each case starts a new game in the same
 * temporary directory, applies a danger to the player, runs scripted input lines and then reads
 * the offhand. Every start reads that directory again, so a config written there shapes all later
 * cases in the test; this is how the delay setting reaches the elytra cases.
 */
package selrinex.offclient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Auto Totem puts a totem in the offhand when the player is in danger. */
class AutoTotemTest {
    @TempDir
    Path dir;
    /**
     * Holds the game from the latest totemAfter call, so checks made after a call see that game's
     * player.
     */
    TestGame game;

    /** A fresh game, the danger, then the lines (one tick by default): is a totem in the offhand? */
    boolean totemAfter(Consumer<LocalPlayer> danger, String... lines) {
        game = TestGame.start(dir);
        danger.accept(game.client.player);
        // With no lines given, a single tick runs, which is enough for the cases that must act at
        // once.
        game.input(lines.length == 0 ? new String[] {"tick"} : lines);
        return game.client.player.getOffhandItem().is(Items.TOTEM_OF_UNDYING);
    }

    @Test
    void lowHealthMovesATotemToTheOffhand() {
        // An untouched player gets no totem even after five ticks, so each later pass comes from
        // its danger.
        assertFalse(totemAfter(player -> { }, "tick 5"));
        assertTrue(totemAfter(player -> player.setHealth(3.0F)));
        assertTrue(game.client.player.getInventory().getItem(1).isEmpty(), "from the first totem slot");
    }

    @Test
    void threatsAndTheDelay() throws IOException {
        assertTrue(totemAfter(player -> { player.setOnGround(false); player.fallDistance = 10.0; }), "a dangerous fall");
        assertFalse(totemAfter(player -> { player.setOnGround(false); player.fallDistance = 10.0; player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 100, 0)); }));
        assertTrue(totemAfter(player -> {
            Creeper creeper = new Creeper(player.level());
            creeper.setPos(2.5, 64.0, 0.5);
            creeper.ignite();
            player.level().addEntity(creeper);
        }), "an ignited creeper two blocks away");
        Consumer<LocalPlayer> hurt = player -> player.setHealth(10.0F);
        assertFalse(totemAfter(hurt), "Alex holds nothing");
        // Gives a sword to every player entity other than the local one, on top of the health of
        // 10.
        Consumer<LocalPlayer> armed = hurt.andThen(player -> player.level().entitiesForRendering().stream().filter(entity -> entity instanceof Player && entity != player)
                .forEach(alex -> ((Player) alex).setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD))));
        assertTrue(totemAfter(armed), "Alex holds a sword");
        // Health 10 passes and 11 fails with an armed player near, so for the default threshold
        // the 6-point margin ends between those two values.
        assertFalse(totemAfter(armed.andThen(player -> player.setHealth(11.0F))), "only within 6 points above the threshold");

        // This is written before the next start, so every following case runs with a two-tick
        // delay.
        TestGame.config(dir, "{'auto_totem': {'settings': {'delay_ticks': 2}}}");
        Consumer<LocalPlayer> flying = player -> {
            player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
            player.setFallFlying(true);
        };
        // With delay_ticks 2, two ticks are not enough and the third tick brings the totem.
        assertFalse(totemAfter(flying, "tick 2"), "elytra flight waits for the delay");
        assertTrue(totemAfter(flying, "tick 3"));
        assertTrue(totemAfter(player -> player.setHealth(3.0F)), "low health does not wait");
    }
}
