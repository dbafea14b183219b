/*
 * Automates the attack, use and jump keys each game tick. Each target either keeps its key held
 * or, for attack and use, fires single clicks with a configurable pause between them. onTick first
 * checks that a player and game mode exist and whether an open screen should block input, then
 * processAll runs process for left, right and jump in that order. process lets go of inactive
 * targets and sends active ones to hold, spam or jump handling. Per-target tick counters and
 * controlled flags record which keys this module pressed, so a release only lets go of keys it set
 * itself; activation zeroes the counters and deactivation releases every key.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.OffChat;
import selrinex.offclient.mixin.MinecraftAttackInvoker;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.settings.IntSetting;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class AutoClickerModule extends Module {
    /**
     * Static so other code can read it through isHoldingLeft without an instance. It is set only
     * while left runs in hold mode, and is cleared by spam mode or by a release.
     */
    private static boolean holdingLeft;

    private final BooleanSetting leftActive = settings().add(new BooleanSetting("left_active", "Left Active", "Enable left click automation.", false));
    private final BooleanSetting leftSpamming = settings().add(new BooleanSetting("left_spamming", "Left Spamming", "Press and release left click instead of holding.", false));
    private final IntSetting leftSpeed = settings().add(new IntSetting("left_speed", "Left Delay", "Pause ticks between left clicks in spam mode. 0 is every tick.", 0, 0, 20));
    private final BooleanSetting rightActive = settings().add(new BooleanSetting("right_active", "Right Active", "Enable right click automation.", false));
    private final BooleanSetting rightSpamming = settings().add(new BooleanSetting("right_spamming", "Right Spamming", "Press and release right click instead of holding.", false));
    private final IntSetting rightSpeed = settings().add(new IntSetting("right_speed", "Right Delay", "Pause ticks between right clicks in spam mode. 0 is every tick.", 0, 0, 20));
    private final BooleanSetting jumpActive = settings().add(new BooleanSetting("jump_active", "Jump Active", "Enable jump automation.", false));
    private final BooleanSetting jumpSpamming = settings().add(new BooleanSetting("jump_spamming", "Jump Spamming", "Press and release jump instead of holding.", false));
    private final IntSetting jumpSpeed = settings().add(new IntSetting("jump_speed", "Jump Speed", "Ticks between jumps. 0 is every tick.", 0, 0, 20));
    private final BooleanSetting workInScreens = settings().add(new BooleanSetting("work_in_screens", "Work In Screens", "Keep automated input active while an inventory, chat, or another screen is open.", false));
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting("chat_feedback", "Chat Feedback", "Send a compact status line when the module changes.", true));

    /**
     * Countdowns for spam and jump timing. A value at or below zero means the next tick acts,
     * after which the counter is reloaded from that target's delay or speed setting.
     */
    private int leftTicks;
    private int rightTicks;
    private int jumpTicks;
    /**
     * True while this module has put the matching key down, so releaseIfControlled leaves alone a
     * key the player is pressing themselves.
     */
    private boolean leftControlled;
    private boolean rightControlled;
    private boolean jumpControlled;

    public AutoClickerModule() {
        super("auto_clicker", "Auto Clicker", "Automatically holds or spams left click, right click and jump.", "Автокликер", "Автоматически зажимает или спамит ЛКМ, ПКМ и прыжок.");
    }

    @Override
    protected void onActivate(Minecraft client) {
        resetTimers();
        feedback(client, true);
    }

    @Override
    protected void onDeactivate(Minecraft client) {
        releaseKeys(client);
        feedback(client, false);
    }

    @Override
    protected void onTick(Minecraft client) {
        // Without a player or game mode nothing can be clicked, so any key this module holds is
        // let go rather than left stuck down.
        if (client.player == null || client.gameMode == null) {
            releaseKeys(client);
            return;
        }
        // With a screen open and work-in-screens off, every key is released each tick and no
        // target is processed until the screen closes.
        if (client.gui.screen() != null && !workInScreens.get()) {
            releaseKeysForScreen(client);
            return;
        }
        processAll(client);
    }

    private void processAll(Minecraft client) {
        process(client, ButtonTarget.LEFT);
        process(client, ButtonTarget.RIGHT);
        process(client, ButtonTarget.JUMP);
    }

    public BooleanSetting activeSetting(ButtonTarget target) {
        return switch (target) {
            case LEFT -> leftActive;
            case RIGHT -> rightActive;
            case JUMP -> jumpActive;
        };
    }

    public BooleanSetting spammingSetting(ButtonTarget target) {
        return switch (target) {
            case LEFT -> leftSpamming;
            case RIGHT -> rightSpamming;
            case JUMP -> jumpSpamming;
        };
    }

    public IntSetting speedSetting(ButtonTarget target) {
        return switch (target) {
            case LEFT -> leftSpeed;
            case RIGHT -> rightSpeed;
            case JUMP -> jumpSpeed;
        };
    }

    /**
     * Jump always reports HOLD, because process sends jump to processJump, which times presses
     * through jumpSpeed rather than through the spam path.
     */
    public ClickMode clickMode(ButtonTarget target) {
        if (target == ButtonTarget.JUMP) {
            return ClickMode.HOLD;
        }
        return spammingSetting(target).get() ? ClickMode.SPAM : ClickMode.HOLD;
    }

    /**
     * Flips left or right between hold and spam and zeroes that target's counter, so the new mode
     * acts on the very next tick. Jump has no mode to flip.
     */
    public void nextClickMode(ButtonTarget target) {
        if (target == ButtonTarget.JUMP) {
            return;
        }
        BooleanSetting setting = spammingSetting(target);
        setting.set(!setting.get());
        setTicks(target, 0);
    }

    public BooleanSetting chatFeedback() {
        return chatFeedback;
    }

    public BooleanSetting workInScreens() {
        return workInScreens;
    }

    /**
     * An inactive target is released before anything else, so turning a target off while its key
     * is down lets the key go on the next tick.
     */
    private void process(Minecraft client, ButtonTarget target) {
        KeyMapping key = keyFor(client, target);
        if (!activeSetting(target).get()) {
            releaseClick(client, target, key);
            return;
        }
        if (target == ButtonTarget.JUMP) {
            processJump(key);
            return;
        }
        if (spammingSetting(target).get()) {
            processSpam(client, target, key);
            return;
        }
        processHold(client, target, key);
    }

    /**
     * The attack is started only on the first held tick, when wasControlled is still false, so a
     * press fires once rather than every tick. With a screen open, offClient$continueAttack(true)
     * is called each tick, because the game does not act on the held key while a screen is shown;
     * MinecraftHoldAttackMixin only keeps the game's own false call from stopping the break.
     */
    private void processHold(Minecraft client, ButtonTarget target, KeyMapping key) {
        boolean wasControlled = isControlled(target);
        if (target == ButtonTarget.LEFT) {
            key.setDown(true);
            holdingLeft = true;
            setControlled(target, true);
            if (!wasControlled) {
                ((MinecraftAttackInvoker) client).offClient$startAttack();
            }
            if (client.gui.screen() != null && workInScreens.get()) {
                ((MinecraftAttackInvoker) client).offClient$continueAttack(true);
            }
            return;
        }
        // Right hold only keeps the use key down and marks it controlled; no click is issued from
        // here.
        setKeyDown(target, key, true);
    }

    private void processSpam(Minecraft client, ButtonTarget target, KeyMapping key) {
        if (target == ButtonTarget.LEFT) {
            // Switching left to spam clears holdingLeft, so releaseClick no longer treats left as
            // held by this module.
            holdingLeft = false;
        }
        int ticks = ticksFor(target);
        // With a delay of 2, a click fires while the counter is 0 and the counter is reloaded to
        // 2. The next ticks read 2 and then 1, keeping the key up, so clicks land every third
        // tick; a delay of 0 clicks on every tick.
        if (ticks <= 0) {
            // The key stays up and the click is made by a direct call, so each click happens
            // exactly once. stopDestroyBlock runs afterwards to end any block break the click
            // started.
            setKeyDown(target, key, false);
            performClick(client, target);
            stopLeftDestroying(client, target);
            setTicks(target, speedSetting(target).get());
            return;
        }

        // Between clicks the key is kept up, and any left-click break is stopped on each idle
        // tick.
        setKeyDown(target, key, false);
        stopLeftDestroying(client, target);
        setTicks(target, ticks - 1);
    }

    /**
     * With speed 0, jump is held down on every tick. With speed 3 and the counter at 0, the first
     * tick computes -1, presses and reloads 3; the next two ticks compute 2 and 1 and keep the key
     * up, and the following 0 presses again, so a jump lands every third tick.
     */
    private void processJump(KeyMapping key) {
        int speed = jumpSpeed.get();
        if (speed <= 0) {
            setKeyDown(ButtonTarget.JUMP, key, true);
            return;
        }
        int ticks = jumpTicks - 1;
        if (ticks <= 0) {
            setKeyDown(ButtonTarget.JUMP, key, true);
            jumpTicks = speed;
        } else {
            setKeyDown(ButtonTarget.JUMP, key, false);
            jumpTicks = ticks;
        }
    }

    private void performClick(Minecraft client, ButtonTarget target) {
        if (target == ButtonTarget.LEFT) {
            clickAttack(client);
        } else if (target == ButtonTarget.RIGHT) {
            clickUse(client);
        }
    }

    /**
     * An entity in the crosshair is attacked and swung at. A breakable block starts destruction,
     * or continues it if the game mode is already destroying, with a swing only when that call
     * returns true. Anything else gets a swing at nothing.
     */
    private void clickAttack(Minecraft client) {
        if (client.player == null || client.gameMode == null) {
            return;
        }
        if (client.hitResult instanceof EntityHitResult entityHit) {
            client.gameMode.attack(client.player, entityHit.getEntity());
            client.player.swing(InteractionHand.MAIN_HAND);
            return;
        }
        if (client.hitResult instanceof BlockHitResult blockHit && canStartDestroying(client, blockHit)) {
            if (client.gameMode.isDestroying()) {
                if (client.gameMode.continueDestroyBlock(blockHit.getBlockPos(), blockHit.getDirection())) {
                    client.player.swing(InteractionHand.MAIN_HAND);
                }
            } else if (client.gameMode.startDestroyBlock(blockHit.getBlockPos(), blockHit.getDirection())) {
                client.player.swing(InteractionHand.MAIN_HAND);
            }
            return;
        }
        client.player.swing(InteractionHand.MAIN_HAND);
    }

    /**
     * First tries an entity interaction, or using the item on a targeted block. When neither
     * consumes the action, it falls back to using the held item, and swings only if the final
     * result consumes the action.
     */
    private void clickUse(Minecraft client) {
        if (client.player == null || client.gameMode == null) {
            return;
        }
        InteractionResult result = InteractionResult.PASS;
        if (client.hitResult instanceof EntityHitResult entityHit) {
            result = client.gameMode.interact(client.player, entityHit.getEntity(), entityHit, InteractionHand.MAIN_HAND);
            if (!result.consumesAction()) {
                result = InteractionResult.PASS;
            }
        } else if (client.hitResult instanceof BlockHitResult blockHit && blockHit.getType() == HitResult.Type.BLOCK) {
            result = client.gameMode.useItemOn(client.player, InteractionHand.MAIN_HAND, blockHit);
        }
        if (!result.consumesAction()) {
            result = client.gameMode.useItem(client.player, InteractionHand.MAIN_HAND);
        }
        if (result.consumesAction()) {
            client.player.swing(InteractionHand.MAIN_HAND);
        }
    }

    /**
     * Refuses a hit that is not a block, an absent level, air, and any block whose state carries a
     * fluid.
     */
    private boolean canStartDestroying(Minecraft client, BlockHitResult hit) {
        if (hit.getType() != HitResult.Type.BLOCK || client.level == null) {
            return false;
        }
        BlockState state = client.level.getBlockState(hit.getBlockPos());
        return !state.isAir() && state.getFluidState().isEmpty();
    }

    private KeyMapping keyFor(Minecraft client, ButtonTarget target) {
        return switch (target) {
            case LEFT -> client.options.keyAttack;
            case RIGHT -> client.options.keyUse;
            case JUMP -> client.options.keyJump;
        };
    }

    private int ticksFor(ButtonTarget target) {
        return switch (target) {
            case LEFT -> leftTicks;
            case RIGHT -> rightTicks;
            case JUMP -> jumpTicks;
        };
    }

    private void setTicks(ButtonTarget target, int ticks) {
        switch (target) {
            case LEFT -> leftTicks = ticks;
            case RIGHT -> rightTicks = ticks;
            case JUMP -> jumpTicks = ticks;
        }
    }

    private void resetTimers() {
        leftTicks = 0;
        rightTicks = 0;
        jumpTicks = 0;
    }

    /**
     * Keeps the key state and the controlled flag in step, so a later release knows whether this
     * module owns the key.
     */
    private void setKeyDown(ButtonTarget target, KeyMapping key, boolean down) {
        key.setDown(down);
        setControlled(target, down);
    }

    /**
     * Only lifts the key if this module set it, so a key the player holds stays down. The counter
     * is zeroed either way, so a reactivated target acts at once.
     */
    private void releaseIfControlled(ButtonTarget target, KeyMapping key) {
        if (isControlled(target)) {
            key.setDown(false);
            setControlled(target, false);
        }
        setTicks(target, 0);
    }

    /**
     * In hold mode, left is tracked through holdingLeft. Breaking is stopped only there, where
     * this module held left, so the player's own hold keeps breaking.
     */
    private void releaseClick(Minecraft client, ButtonTarget target, KeyMapping key) {
        if (target == ButtonTarget.LEFT && holdingLeft) {
            key.setDown(false);
            holdingLeft = false;
            setControlled(target, false);
            setTicks(target, 0);
            stopLeftDestroying(client, target);
        } else {
            releaseIfControlled(target, key);
        }
    }

    private void stopLeftDestroying(Minecraft client, ButtonTarget target) {
        if (target == ButtonTarget.LEFT && client.gameMode != null) {
            client.gameMode.stopDestroyBlock();
        }
    }

    private boolean isControlled(ButtonTarget target) {
        return switch (target) {
            case LEFT -> leftControlled;
            case RIGHT -> rightControlled;
            case JUMP -> jumpControlled;
        };
    }

    private void setControlled(ButtonTarget target, boolean controlled) {
        switch (target) {
            case LEFT -> leftControlled = controlled;
            case RIGHT -> rightControlled = controlled;
            case JUMP -> jumpControlled = controlled;
        }
    }

    private void releaseKeys(Minecraft client) {
        // Every release reads its key mappings from options, so nothing can be released before
        // options exist.
        if (client.options == null) {
            return;
        }
        releaseClick(client, ButtonTarget.LEFT, client.options.keyAttack);
        releaseClick(client, ButtonTarget.RIGHT, client.options.keyUse);
        releaseClick(client, ButtonTarget.JUMP, client.options.keyJump);
        resetTimers();
    }

    /**
     * Releasing for a screen behaves exactly like releaseKeys, including stopping a break that
     * this module's left hold started.
     */
    private void releaseKeysForScreen(Minecraft client) {
        releaseKeys(client);
    }

    public static boolean isHoldingLeft() {
        return holdingLeft;
    }

    /**
     * Sends a status line only while chat feedback is on; it is called on activation and
     * deactivation.
     */
    private void feedback(Minecraft client, boolean enabled) {
        if (chatFeedback.get()) {
            OffChat.moduleState(client, name(), enabled);
        }
    }

    /**
     * Picks which key, settings, counter and controlled flag the switch helpers use.
     */
    public enum ButtonTarget {
        LEFT,
        RIGHT,
        JUMP
    }

    public enum ClickMode {
        HOLD,
        SPAM
    }
}
