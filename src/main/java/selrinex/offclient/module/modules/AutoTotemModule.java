/*
 * Moves a totem of undying from the inventory into the offhand when danger is detected, and
 * otherwise while gliding with an elytra, at a rate set by delayTicks. onTick first counts totems
 * and does nothing when there are none or the offhand already holds one. It then adds health and
 * absorption together and checks for low health, a dangerous fall, a nearby explosive and a nearby
 * armed player. Any of these makes the move urgent and skips the delay, while the elytra case
 * waits for the delay counter.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.OffChat;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.IntSetting;
import selrinex.offclient.util.InventoryActions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

public final class AutoTotemModule extends Module {
    private final IntSetting health = settings().add(new IntSetting("health_threshold", "Health", "Health level that triggers totem preparation.", 4, 1, 36));
    private final IntSetting delayTicks = settings().add(new IntSetting("delay_ticks", "Delay Ticks", "Ticks between inventory moves.", 0, 0, 20));
    private final BooleanSetting protectElytra = settings().add(new BooleanSetting("protect_elytra", "Protect Elytra", "Prepare a totem while flying with elytra.", true));
    private final BooleanSetting protectFall = settings().add(new BooleanSetting("protect_fall", "Protect Fall", "Prepare a totem for dangerous fall damage.", true));
    private final BooleanSetting protectExplosion = settings().add(new BooleanSetting("protect_explosion", "Protect Explosion", "Prepare a totem near crystals, TNT and creepers.", true));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting("chat_feedback", "Chat Feedback", "Send a compact status line when the module changes.", true));

    /**
     * Counts non-urgent ticks since the last move check. It is compared against delayTicks and
     * reset to 0 whenever a move is considered.
     */
    private int ticks;
    /**
     * Cached on each tick that has a player, and read through totems().
     */
    private int totems;

    public AutoTotemModule() {
        super("auto_totem", "Auto Totem", "Automatically moves a totem to your offhand.", "Автототем", "Автоматически кладёт тотем в левую руку.");
    }

    @Override
    public boolean persistsActive() {
        return true;
    }

    @Override
    protected void onActivate(Minecraft client) {
        ticks = 0;
        feedback(client, true);
    }

    @Override
    protected void onDeactivate(Minecraft client) {
        feedback(client, false);
    }

    @Override
    protected void onTick(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null) {
            return;
        }
        totems = InventoryActions.count(player, Items.TOTEM_OF_UNDYING);
        // No totems, or one already in the offhand, ends the tick before the delay counter
        // advances.
        if (totems <= 0 || player.getOffhandItem().is(Items.TOTEM_OF_UNDYING)) {
            return;
        }
        // Absorption counts as health, so 2 health plus 4 absorption gives 6, which is not low
        // against the default threshold of 4.
        float currentHealth = player.getHealth() + player.getAbsorptionAmount();
        boolean lowHealth = currentHealth <= health.get();
        boolean dangerousFall = protectFall.get() && wouldFallBeDangerous(player, currentHealth);
        boolean explosive = protectExplosion.get() && hasExplosionThreat(player);
        boolean combat = hasMeleeThreat(player, currentHealth);
        boolean urgent = lowHealth || dangerousFall || explosive || combat;
        // The comparison uses a post-increment. With a delay of 2, non-urgent ticks see 0 and then
        // 1 and return; the third sees 2, falls through and resets the counter, so the elytra
        // check runs every third tick. An urgent tick acts at once.
        if (!urgent && ticks++ < delayTicks.get()) {
            return;
        }
        ticks = 0;
        if (urgent || shouldPrepareForElytra(player)) {
            // A negative index from find means no totem slot was found, and nothing moves.
            int slot = InventoryActions.find(player, Items.TOTEM_OF_UNDYING);
            if (slot >= 0) {
                InventoryActions.moveToOffhand(client, slot);
            }
        }
    }

    public int totems() {
        return totems;
    }

    public IntSetting healthSetting() {
        return health;
    }

    public IntSetting delayTicksSetting() {
        return delayTicks;
    }

    public BooleanSetting protectElytraSetting() {
        return protectElytra;
    }

    public BooleanSetting protectFallSetting() {
        return protectFall;
    }

    public BooleanSetting protectExplosionSetting() {
        return protectExplosion;
    }

    public BooleanSetting chatFeedback() {
        return chatFeedback;
    }

    private boolean shouldPrepareForElytra(LocalPlayer player) {
        return protectElytra.get()
                && player.getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA)
                && player.isFallFlying();
    }

    /**
     * Returns false on the ground, in water or lava, while gliding, or with slow falling.
     * Otherwise damage is estimated as fall distance minus 3, less the jump boost amplifier plus
     * one. For example, a 10-block fall with amplifier 0 gives 7 - 1 = 6, which counts as
     * dangerous at any health because it reaches 6.
     */
    private boolean wouldFallBeDangerous(LocalPlayer player, float currentHealth) {
        if (player.onGround() || player.isInWater() || player.isInLava() || player.isFallFlying() || player.hasEffect(MobEffects.SLOW_FALLING)) {
            return false;
        }
        double damage = Math.max(0.0, player.fallDistance - 3.0);
        if (player.hasEffect(MobEffects.JUMP_BOOST) && player.getEffect(MobEffects.JUMP_BOOST) != null) {
            damage -= player.getEffect(MobEffects.JUMP_BOOST).getAmplifier() + 1.0;
        }
        return player.fallDistance > 3.0 && (damage >= currentHealth - 0.5F || damage >= 6.0);
    }

    private boolean hasExplosionThreat(LocalPlayer player) {
        // Entities are gathered within 8 blocks of the bounding box, then filtered by squared
        // distance: crystals within 6.5, primed TNT within 6, and creepers within 4 (6 if
        // powered), but creepers only once ignited or swelling.
        AABB area = player.getBoundingBox().inflate(8.0);
        for (Entity entity : player.level().getEntities(player, area, this::isExplosiveEntity)) {
            double distance = entity.distanceToSqr(player);
            if (entity instanceof EndCrystal && distance <= 6.5 * 6.5) {
                return true;
            }
            if (entity instanceof PrimedTnt && distance <= 6.0 * 6.0) {
                return true;
            }
            if (entity instanceof Creeper creeper) {
                double range = creeper.isPowered() ? 6.0 : 4.0;
                if ((creeper.isIgnited() || creeper.getSwellDir() > 0) && distance <= range * range) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasMeleeThreat(LocalPlayer player, float currentHealth) {
        // Looks for attackers only while health is within 6 of the threshold. At a threshold of 4,
        // a total of 10 is still checked, while 10.5 is not.
        if (currentHealth > health.get() + 6.0F) {
            return false;
        }
        AABB area = player.getBoundingBox().inflate(5.0);
        // Other players within 5 blocks count as a threat if they are neither spectators nor in
        // creative and either of their hands holds an item that can take damage.
        for (Player other : player.level().getEntitiesOfClass(Player.class, area, candidate -> candidate != player && !candidate.isSpectator() && !candidate.isCreative())) {
            if (other.getMainHandItem().isDamageableItem() || other.getOffhandItem().isDamageableItem()) {
                return true;
            }
        }
        return false;
    }

    private boolean isExplosiveEntity(Entity entity) {
        return entity instanceof EndCrystal || entity instanceof PrimedTnt || entity instanceof Creeper;
    }

    private void feedback(Minecraft client, boolean enabled) {
        if (chatFeedback.get()) {
            OffChat.moduleState(client, name(), enabled);
        }
    }
}
