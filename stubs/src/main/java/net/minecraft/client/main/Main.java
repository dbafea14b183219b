// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.lwjgl.glfw.GLFW;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The start: boots the game with the mods on the class path, puts the player in a small ready world,
 * then plays the player's input lines from standard input (see the README for the lines).
 */
public final class Main {
    /** Where chat lines and frames are printed. */
    public static PrintStream out = System.out;
    private static final BlockPos CHEST_POS = new BlockPos(0, 64, 2);
    private static Map<String, Integer> keys;

    private Main() {
    }

    /**
     * The arguments are ignored here, while Minecraft's Main parses launch options such as the
     * game directory and user, then opens a window and runs the game loop.
     */
    public static void main(String[] args) throws IOException {
        Minecraft client = start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Frames are drawn only when a frame line asks for one, and time passes only on tick
        // lines, not on a clock as in Minecraft.
        for (String line = reader.readLine(); line != null && !line.equals("quit"); line = reader.readLine()) {
            try {
                input(client, line.trim());
            } catch (IllegalArgumentException exception) {
                out.println("? " + exception.getMessage());
            }
        }
    }

    /** Boots the client and its mods, then joins the ready world. */
    public static Minecraft start() {
        // A second start in the same JVM (the tests' restart) begins from empty registries.
        Event.clearAll();
        HudElementRegistry.clear();
        ClientPlayNetworking.clear();
        KeyMapping.clearAll();
        Minecraft client = new Minecraft();
        client.gui.getChat().setListener(message -> out.println("[chat] " + message.getString()));
        FabricLoader.getInstance().invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        joinReadyWorld(client);
        return client;
    }

    /** A level with a chest in front of the player, two mobs and another player near, on a server. */
    public static void joinReadyWorld(Minecraft client) {
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level, "Player");
        player.setPos(0.5, 64.0, 0.5);
        Item[] hotbar = {Items.DIAMOND_SWORD, Items.TOTEM_OF_UNDYING, Items.TOTEM_OF_UNDYING, Items.ELYTRA, Items.DIAMOND_CHESTPLATE, Items.BREAD, Items.GOLDEN_APPLE};
        for (int slot = 0; slot < hotbar.length; slot++) player.getInventory().setItem(slot, new ItemStack(hotbar[slot], hotbar[slot] == Items.BREAD ? 16 : 1));
        player.getInventory().setItem(9, new ItemStack(Items.IRON_CHESTPLATE));
        player.getInventory().setItem(10, new ItemStack(Items.COBBLESTONE, 32));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.DIAMOND_BOOTS));

        ChestBlockEntity chest = new ChestBlockEntity();
        chest.setItem(0, new ItemStack(Items.DIRT, 5));
        chest.setItem(3, new ItemStack(Items.COBBLESTONE, 20));
        chest.setItem(7, new ItemStack(Items.BREAD, 3));
        chest.setItem(12, new ItemStack(Items.IRON_SWORD));
        level.setBlock(CHEST_POS, Blocks.CHEST.defaultBlockState());
        level.setBlockEntity(CHEST_POS, chest);
        level.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState());

        Mob zombie = new Monster(EntityType.ZOMBIE, level, 20.0F);
        zombie.setPos(3.0, 64.0, 1.0);
        Mob pig = new Mob(EntityType.PIG, level, 10.0F);
        pig.setPos(-3.0, 64.0, 2.0);
        RemotePlayer other = new RemotePlayer(level, "Alex");
        other.setPos(4.0, 64.0, -2.0);
        level.addEntity(zombie);
        level.addEntity(pig);
        level.addEntity(other);

        ClientPacketListener connection = new ClientPacketListener();
        connection.addPlayer(new PlayerInfo("Player", player.getUUID(), 42));
        connection.addPlayer(new PlayerInfo("Alex", other.getUUID(), 180));
        client.hitResult = aim(client, "chest");
        client.joinWorld(level, player, connection);
    }

    /** Plays one input line. */
    public static void input(Minecraft client, String line) {
        String[] words = line.split(" +");
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            client.chat(line);
            return;
        }
        switch (words[0]) {
            case "chat" -> client.chat(text(line, words));
            case "press" -> {
                client.keyboardHandler.keyPress(key(words[1]), modifiers(words));
                client.keyboardHandler.keyRelease(key(words[1]), 0);
            }
            case "hold" -> client.keyboardHandler.keyPress(key(words[1]), modifiers(words));
            case "release" -> client.keyboardHandler.keyRelease(key(words[1]), 0);
            case "move" -> client.mouseHandler.onMove(number(words, 1), number(words, 2));
            case "click" -> {
                client.mouseHandler.onMove(number(words, 2), number(words, 3));
                client.mouseHandler.onPress(button(words[1]), modifiers(words));
                client.mouseHandler.onRelease(button(words[1]), modifiers(words));
            }
            case "down" -> {
                client.mouseHandler.onMove(number(words, 2), number(words, 3));
                client.mouseHandler.onPress(button(words[1]), modifiers(words));
            }
            case "drag" -> client.mouseHandler.onMove(number(words, 1), number(words, 2));
            case "up" -> client.mouseHandler.onRelease(button(words[1]), modifiers(words));
            case "scroll" -> client.mouseHandler.onScroll(number(words, 1));
            case "type" -> text(line, words).codePoints().forEach(codepoint -> client.keyboardHandler.charTyped(codepoint, 0));
            case "tick" -> {
                int ticks = words.length > 1 ? (int) number(words, 1) : 1;
                for (int i = 0; i < ticks; i++) client.tick();
            }
            case "frame" -> printFrame(client, client.renderFrame());
            case "signal" -> client.getConnection().sendSignal((int) number(words, 1));
            // The world's part, as the server would send it.
            case "health" -> client.player.setHealth((float) number(words, 1));
            case "food" -> client.player.getFoodData().setFoodLevel((int) number(words, 1));
            case "effect" -> client.player.addEffect(new MobEffectInstance(effect(words), (int) (number(words, 2) * 20), words.length > 3 ? (int) number(words, 3) : 0));
            case "fall" -> {
                client.player.fallDistance = number(words, 1);
                client.player.setOnGround(client.player.fallDistance == 0);
            }
            case "aim" -> client.hitResult = aim(client, text(line, words));
            default -> throw new IllegalArgumentException("unknown input: " + line);
        }
    }

    public static void printFrame(Minecraft client, GuiGraphicsExtractor graphics) {
        out.println("frame: gamma " + client.gameRenderer.lightmap().gamma() + ", fov " + client.gameRenderer.fov()
                + (client.gui.screen() == null ? "" : ", screen " + client.gui.screen().getTitle().getString()));
        client.levelRenderer.drawn().forEach(drawn -> out.println("  world " + drawn));
        graphics.drawn().forEach(drawn -> out.println("  " + drawn));
        out.println("end of frame");
    }

    private static String text(String line, String[] words) {
        if (words.length < 2) throw new IllegalArgumentException("the text is missing");
        return line.substring(words[0].length() + 1);
    }

    private static Holder<MobEffect> effect(String[] words) {
        String id = words.length > 1 ? words[1] : "";
        Holder<MobEffect> effect = MobEffects.byId(id);
        if (effect == null) throw new IllegalArgumentException("unknown effect: " + id);
        return effect;
    }

    /** The crosshair on the chest or on the entity of that name. */
    private static HitResult aim(Minecraft client, String name) {
        if (name.equals("chest")) return new BlockHitResult(CHEST_POS, Direction.NORTH, false);
        for (Entity entity : client.level.entitiesForRendering()) {
            if (entity != client.player && entity.getDisplayName().getString().equalsIgnoreCase(name)) return new EntityHitResult(entity);
        }
        throw new IllegalArgumentException("unknown name: " + name);
    }

    private static double number(String[] words, int index) {
        if (index >= words.length) throw new IllegalArgumentException("a number is missing");
        return Double.parseDouble(words[index]);
    }

    private static int button(String name) {
        return switch (name) {
            case "left" -> GLFW.GLFW_MOUSE_BUTTON_LEFT;
            case "right" -> GLFW.GLFW_MOUSE_BUTTON_RIGHT;
            default -> throw new IllegalArgumentException("button is left or right: " + name);
        };
    }

    private static int modifiers(String[] words) {
        return words[words.length - 1].equals("shift") ? GLFW.GLFW_MOD_SHIFT : 0;
    }

    /** A GLFW key by its name without GLFW_KEY_, read from the constants of the GLFW class without loading it. */
    public static int key(String name) {
        if (keys == null) {
            keys = new HashMap<>();
            try (InputStream in = GLFW.class.getClassLoader().getResourceAsStream("org/lwjgl/glfw/GLFW.class")) {
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public FieldVisitor visitField(int access, String field, String descriptor, String signature, Object value) {
                        if (field.startsWith("GLFW_KEY_") && value instanceof Integer code) keys.put(field.substring(9), code);
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            } catch (IOException exception) {
                throw new IllegalStateException(exception);
            }
        }
        Integer code = keys.get(name.toUpperCase(java.util.Locale.ROOT));
        if (code == null) throw new IllegalArgumentException("unknown key: " + name);
        return code;
    }
}
