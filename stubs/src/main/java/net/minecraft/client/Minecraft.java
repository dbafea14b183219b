// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** The game client: world state as plain fields, a tick and a frame. */
public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public final GameRenderer gameRenderer;
    public final LevelRenderer levelRenderer;
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler;
    public final DebugScreenEntryList debugEntries = new DebugScreenEntryList();
    private final Window window = new Window();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public Entity crosshairPickEntity;
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
        gui = new Gui(this);
        gameRenderer = new GameRenderer(this);
        levelRenderer = new LevelRenderer(this);
        mouseHandler = new MouseHandler(this);
        keyboardHandler = new KeyboardHandler(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() { return window; }
    /**
     * Fixed figures here, not measured as Minecraft does.
     */
    public int getFps() { return 60; }
    public double getGpuUtilization() { return 0.0; }
    public ClientPacketListener getConnection() { return connection; }

    /**
     * Runs the task at once on the calling thread, while Minecraft queues a task sent from another
     * thread for its own thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    /** Puts the player in a level on a server: client commands are registered, then the join event fires. */
    public void joinWorld(ClientLevel level, LocalPlayer player, ClientPacketListener connection) {
        this.level = level;
        this.player = player;
        this.connection = connection;
        this.gameMode = new MultiPlayerGameMode(this);
        level.addEntity(player);
        ClientCommandInternals.registerCommands();
        // The packet sender argument is null in this stub, unlike Fabric API, which hands join
        // listeners a sender.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, null, this);
    }

    public void setScreenAndShow(Screen screen) {
        Screen old = gui.screen();
        gui.setScreen(screen);
        if (old != null) old.removed();
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
            mouseHandler.releaseMouse();
        } else {
            mouseHandler.grabMouse();
        }
    }

    /** One game tick; mods' end-of-tick listeners run last. */
    public void tick() {
        gui.hud.tick();
        if (player != null && level != null) {
            handleKeybinds();
            player.tickEffects();
            level.tickTime();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void handleKeybinds() {
        while (options.keyInventory.consumeClick()) {
            if (gui.screen() == null) setScreenAndShow(new InventoryScreen(player));
        }
        while (options.keyAttack.consumeClick()) startAttack();
        while (options.keyUse.consumeClick()) startUseItem();
        this.continueAttack(gui.screen() == null && options.keyAttack.isDown() && mouseHandler.isMouseGrabbed());
    }

    private boolean startAttack() {
        if (hitResult == null || gameMode == null) return false;
        boolean acted = false;
        if (hitResult instanceof EntityHitResult entityHit) {
            gameMode.attack(player, entityHit.getEntity());
            acted = true;
        } else if (hitResult instanceof BlockHitResult blockHit && hitResult.getType() == HitResult.Type.BLOCK) {
            acted = gameMode.startDestroyBlock(blockHit.getBlockPos(), blockHit.getDirection());
        }
        player.swing(InteractionHand.MAIN_HAND);
        return acted;
    }

    private void continueAttack(boolean leftClick) {
        if (!leftClick || gameMode == null) {
            if (gameMode != null) gameMode.stopDestroyBlock();
            return;
        }
        if (hitResult instanceof BlockHitResult blockHit && hitResult.getType() == HitResult.Type.BLOCK
                && !level.getBlockState(blockHit.getBlockPos()).isAir()) {
            if (gameMode.continueDestroyBlock(blockHit.getBlockPos(), blockHit.getDirection())) player.swing(InteractionHand.MAIN_HAND);
        } else {
            gameMode.stopDestroyBlock();
        }
    }

    private void startUseItem() {
        if (gameMode == null) return;
        InteractionResult result = InteractionResult.PASS;
        if (hitResult instanceof BlockHitResult blockHit && hitResult.getType() == HitResult.Type.BLOCK) {
            result = gameMode.useItemOn(player, InteractionHand.MAIN_HAND, blockHit);
        }
        if (!result.consumesAction()) gameMode.useItem(player, InteractionHand.MAIN_HAND);
    }

    /** Renders one frame and returns what it drew. */
    public GuiGraphicsExtractor renderFrame() {
        return gameRenderer.render(DeltaTracker.ONE, (int) mouseHandler.x(), (int) mouseHandler.y());
    }

    /** Runs a chat line: a "/command" goes to the client commands, errors shown in red. */
    public void chat(String line) {
        // Every slash line goes to the client dispatcher, so an unknown command ends as a red
        // error instead of going to the server; other lines are only added to the local chat, and
        // nothing is sent anywhere as Minecraft would.
        if (line.startsWith("/")) ClientCommandInternals.executeCommand(line.substring(1));
        else gui.getChat().addMessage(net.minecraft.network.chat.Component.literal("<" + player.getDisplayName().getString() + "> " + line));
    }
}
