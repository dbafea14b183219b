/*
 * Connects the client features to Fabric hooks. At startup it registers a network payload and its
 * receiver, loads the JSON config, registers key bindings and the /off client command tree, and
 * attaches HUD and level render callbacks. Every feature object is a field added to one
 * ModuleManager, and ConfigStore receives that same manager, so loading and saving cover the
 * instances that keys, commands and the panel toggle. On each tick, queued key presses are drained
 * into toggles or actions, with most toggles saving the config right away; then the manager and
 * the reporter tick.
 */
package selrinex.offclient;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.arguments.BoolArgumentType;

import selrinex.offclient.config.ConfigStore;
import selrinex.offclient.gui.OffClientScreen;
import selrinex.offclient.module.Module;
import selrinex.offclient.module.ModuleManager;
import selrinex.offclient.module.modules.ArmorHudModule;
import selrinex.offclient.module.modules.AutoClickerModule;
import selrinex.offclient.module.modules.AutoTotemModule;
import selrinex.offclient.module.modules.BetterDebugModule;
import selrinex.offclient.module.modules.ChatToolsModule;
import selrinex.offclient.module.modules.EffectTimerModule;
import selrinex.offclient.module.modules.ElytraSwapModule;
import selrinex.offclient.module.modules.FoodInfoModule;
import selrinex.offclient.module.modules.FullbrightModule;
import selrinex.offclient.module.modules.GearTooltipModule;
import selrinex.offclient.module.modules.HealthHeartsModule;
import selrinex.offclient.module.modules.InventoryManagerModule;
import selrinex.offclient.module.modules.MouseTweaksModule;
import selrinex.offclient.module.modules.PickupNotifierModule;
import selrinex.offclient.module.modules.PingDisplayModule;
import selrinex.offclient.module.modules.TargetInfoModule;
import selrinex.offclient.module.modules.ZoomModule;
import selrinex.offclient.network.ModDetectorSignal;
import selrinex.offclient.network.ModInventoryReporter;

import java.io.IOException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Точка входа клиента: связывает модули с хуками Fabric API.
 */
public final class OffClient implements ClientModInitializer {
	/**
	 * Used as the logger name, the namespace of the HUD element and key category identifiers, and
	 * the log target; the key translation strings repeat the same "off_client" text literally.
	 */
	public static final String MOD_ID = "off_client";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * add evidently returns its argument with its concrete type, which lets each field below keep
	 * its specific module class while the manager also holds it.
	 */
	private final ModuleManager modules = new ModuleManager();
	private final FullbrightModule fullbright = modules.add(new FullbrightModule());
	private final AutoTotemModule autoTotem = modules.add(new AutoTotemModule());
	private final ElytraSwapModule elytraSwap = modules.add(new ElytraSwapModule());
	private final AutoClickerModule autoClicker = modules.add(new AutoClickerModule());
	private final ArmorHudModule armorHud = modules.add(new ArmorHudModule());
	private final HealthHeartsModule healthHearts = modules.add(new HealthHeartsModule());
	private final BetterDebugModule betterDebug = modules.add(new BetterDebugModule());
	private final MouseTweaksModule mouseTweaks = modules.add(new MouseTweaksModule());
	private final InventoryManagerModule inventoryManager = modules.add(new InventoryManagerModule());
	private final EffectTimerModule effectTimer = modules.add(new EffectTimerModule());
	private final FoodInfoModule foodInfo = modules.add(new FoodInfoModule());
	private final ChatToolsModule chatTools = modules.add(new ChatToolsModule());
	private final PingDisplayModule pingDisplay = modules.add(new PingDisplayModule());
	private final TargetInfoModule targetInfo = modules.add(new TargetInfoModule());
	private final ZoomModule zoom = modules.add(new ZoomModule());
	private final GearTooltipModule gearTooltip = modules.add(new GearTooltipModule());
	private final PickupNotifierModule pickupNotifier = modules.add(new PickupNotifierModule());
	/**
	 * Declared after all seventeen module fields; field initializers run in order, so the manager
	 * already holds every module when ConfigStore receives it.
	 */
	private final ConfigStore config = new ConfigStore(FabricLoader.getInstance().getConfigDir()
			.resolve("off_client.json"), modules);
	/**
	 * All key fields stay null until registerKeys runs inside onInitializeClient; the tick handler
	 * dereferences them, so it must not run before registration.
	 */
	private KeyMapping toggleFullbrightKey;
	private KeyMapping openPanelKey;
	private KeyMapping autoTotemKey;
	private KeyMapping elytraSwapKey;
	private KeyMapping autoClickerKey;
	private KeyMapping armorHudKey;
	private KeyMapping healthHeartsKey;
	private KeyMapping betterDebugKey;
	private KeyMapping mouseTweaksKey;
	private KeyMapping inventoryManagerKey;
	private KeyMapping inventorySortKey;
	private KeyMapping effectTimerKey;
	private KeyMapping foodInfoKey;
	private KeyMapping chatToolsKey;
	private KeyMapping pingDisplayKey;
	private KeyMapping targetInfoKey;
	private KeyMapping zoomKey;

	/**
	 * Registration order matters here: payload types come before the receiver, and config loading,
	 * keys and commands come before the HUD and tick hooks that use them.
	 */
	@Override
	public void onInitializeClient() {
		// Регистрируем тип payload в обоих направлениях.
		PayloadTypeRegistry.serverboundPlay().register(ModDetectorSignal.TYPE, ModDetectorSignal.CODEC);
		// The same type and codec are registered in both directions so the payload can be sent and
		// received; Fabric requires the clientbound type before a global receiver for it can be
		// registered.
		PayloadTypeRegistry.clientboundPlay().register(ModDetectorSignal.TYPE, ModDetectorSignal.CODEC);
		// Ответ сервера обрабатывается в клиентском потоке.
		ClientPlayNetworking.registerGlobalReceiver(ModDetectorSignal.TYPE, (payload, context) ->
				context.client().execute(() -> ModInventoryReporter.handleServerSignal(context.client(), payload.version())));
		// Called on each join; ModInventoryReporter is also ticked every client tick at the end of
		// the tick handler.
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) ->
				ModInventoryReporter.scheduleReport(client));
		// A load failure only logs and returns false, so startup continues with whatever state the
		// modules were constructed with.
		loadConfig();
		registerKeys();
		registerCommands();
		// A single HUD element named off_client:hud, layered after the vanilla hotbar, draws five
		// modules in the order listed, so a later one paints over an earlier one where they
		// overlap; the tick counter argument is not used.
		HudElementRegistry.attachElementAfter(VanillaHudElements.HOTBAR,
				Identifier.fromNamespaceAndPath(MOD_ID, "hud"), (graphics, tickCounter) -> {
					armorHud.render(graphics);
					effectTimer.render(graphics);
					foodInfo.render(graphics);
					targetInfo.render(graphics);
					pickupNotifier.render(graphics);
				});
		// Health hearts draw in the world pass after translucent features rather than in the HUD
		// element above.
		LevelRenderEvents.AFTER_TRANSLUCENT_FEATURES.register(healthHearts::render);

		// consumeClick returns true once per queued press, so each while loop drains every press
		// from this tick; two presses in one tick toggle twice and also save twice.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			while (toggleFullbrightKey.consumeClick()) {
				fullbright.toggle(client);
				// Saving right after each toggle keeps the file in step with the in-memory state,
				// even though the toggle itself happens before any save error.
				saveConfig();
			}
			while (openPanelKey.consumeClick()) togglePanel(client);
			while (autoTotemKey.consumeClick()) {
				autoTotem.toggle(client);
				saveConfig();
			}
			while (elytraSwapKey.consumeClick()) elytraSwap.swap(client);
			while (autoClickerKey.consumeClick()) {
				autoClicker.toggle(client);
				saveConfig();
			}
			while (armorHudKey.consumeClick()) {
				armorHud.toggle(client);
				saveConfig();
			}
			while (healthHeartsKey.consumeClick()) {
				healthHearts.toggle(client);
				saveConfig();
			}
			while (betterDebugKey.consumeClick()) toggleWithDefaultFeedback(client, betterDebug);
			while (mouseTweaksKey.consumeClick()) toggleWithDefaultFeedback(client, mouseTweaks);
			while (inventoryManagerKey.consumeClick()) {
				inventoryManager.toggle(client);
				saveConfig();
			}
			while (inventorySortKey.consumeClick()) inventoryManager.sort(client);
			while (effectTimerKey.consumeClick()) toggleWithDefaultFeedback(client, effectTimer);
			while (foodInfoKey.consumeClick()) toggleWithDefaultFeedback(client, foodInfo);
			while (chatToolsKey.consumeClick()) toggleWithDefaultFeedback(client, chatTools);
			while (pingDisplayKey.consumeClick()) toggleWithDefaultFeedback(client, pingDisplay);
			while (targetInfoKey.consumeClick()) toggleWithDefaultFeedback(client, targetInfo);
			// Zoom reads the held state with isDown instead of counting clicks, so it follows the
			// key while pressed; it is set before modules.tick so the module sees this tick's
			// state.
			zoom.setZoomKeyDown(zoomKey.isDown());
			// Runs after all key handling, so modules tick with any toggles made during this tick.
			modules.tick(client);
			ModInventoryReporter.tick(client);
		});
	}

	/** Бинды модулей живут в нашей категории. */
	private void registerKeys() {
		// All bindings below share this one category, identified as off_client:modules.
		KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "modules"));
		toggleFullbrightKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.fullbright", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, category));
		openPanelKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.panel", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_RIGHT_SHIFT, category));
		autoTotemKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.auto_totem", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, category));
		elytraSwapKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.elytra_swap", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, category));
		autoClickerKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.auto_clicker", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C, category));
		armorHudKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.armor_hud", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, category));
		healthHeartsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.health_hearts", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, category));
		// Дополнительные модули не занимают стартовые клавиши и настраиваются в Controls.
		betterDebugKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.better_debug", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, category));
		mouseTweaksKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.mouse_tweaks", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, category));
		inventoryManagerKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.inventory_manager", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, category));
		// Registered before the reference is passed to InventoryManagerModule.bindSortKey right
		// after it, so the module receives the registered mapping.
		inventorySortKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.inventory_sort", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, category));
		// Модуль инвентаря получает ссылку на клавишу сортировки.
		InventoryManagerModule.bindSortKey(inventorySortKey);
		effectTimerKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.effect_timer", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, category));
		foodInfoKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.food_info", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, category));
		chatToolsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.chat_tools", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, category));
		pingDisplayKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.ping_display", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, category));
		targetInfoKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.target_info", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, category));
		// Default Z; this mapping's held state is polled each tick instead of drained like the
		// others.
		zoomKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.off_client.zoom", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, category));
	}

	/**
	 * Builds the /off tree: bare /off toggles the panel, each literal child toggles or runs one
	 * feature, and a result of 0 marks failure for elytra, sort and reload while every other
	 * branch returns 1.
	 */
	private void registerCommands() {
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommands.literal("off")
				.executes(context -> {
					// Uses Minecraft.getInstance() instead of anything from the command source, as
					// the other branches do.
					togglePanel(Minecraft.getInstance());
					return 1;
				})
				.then(ClientCommands.literal("toggle")
						.executes(context -> {
							// The "toggle" subcommand acts only on fullbright, and its reply comes
							// from status().
							fullbright.toggle(Minecraft.getInstance());
							saveConfig();
							context.getSource().sendFeedback(status());
							return 1;
						}))
				.then(ClientCommands.literal("totem")
						.executes(context -> {
							autoTotem.toggle(Minecraft.getInstance());
							saveConfig();
							context.getSource().sendFeedback(moduleStatus(autoTotem.name(), autoTotem.isActive()));
							return 1;
						}))
				.then(ClientCommands.literal("elytra")
						.executes(context -> {
							// The swap result selects the reply text, its color and the command
							// result, so a missing item gives red text and 0.
							boolean swapped = elytraSwap.swap(Minecraft.getInstance());
							context.getSource().sendFeedback(OffChat.commandMessage(swapped
									? ClientLanguage.text("Swap completed", "Свап выполнен")
									: ClientLanguage.text("Item not found", "Предмет не найден"), swapped ? ChatFormatting.AQUA : ChatFormatting.RED));
							return swapped ? 1 : 0;
						}))
				.then(ClientCommands.literal("clicker")
						.executes(context -> {
							autoClicker.toggle(Minecraft.getInstance());
							saveConfig();
							context.getSource().sendFeedback(moduleStatus(autoClicker.name(), autoClicker.isActive()));
							return 1;
						}))
				.then(ClientCommands.literal("armor")
						.executes(context -> {
							armorHud.toggle(Minecraft.getInstance());
							saveConfig();
							context.getSource().sendFeedback(moduleStatus(armorHud.name(), armorHud.isActive()));
							return 1;
						}))
				.then(ClientCommands.literal("hearts")
						.executes(context -> {
							healthHearts.toggle(Minecraft.getInstance());
							saveConfig();
							context.getSource().sendFeedback(moduleStatus(healthHearts.name(), healthHearts.isActive()));
							return 1;
						}))
				.then(ClientCommands.literal("debug").executes(context -> toggleCommand(context.getSource(), betterDebug)))
				.then(ClientCommands.literal("mouse").executes(context -> toggleCommand(context.getSource(), mouseTweaks)))
				.then(ClientCommands.literal("inventory").executes(context -> toggleCommand(context.getSource(), inventoryManager)))
				.then(ClientCommands.literal("effects").executes(context -> toggleCommand(context.getSource(), effectTimer)))
				.then(ClientCommands.literal("food").executes(context -> toggleCommand(context.getSource(), foodInfo)))
				.then(ClientCommands.literal("chat").executes(context -> toggleCommand(context.getSource(), chatTools)))
				.then(ClientCommands.literal("ping").executes(context -> toggleCommand(context.getSource(), pingDisplay)))
				.then(ClientCommands.literal("target").executes(context -> toggleCommand(context.getSource(), targetInfo)))
				.then(ClientCommands.literal("zoom").executes(context -> toggleCommand(context.getSource(), zoom)))
				.then(ClientCommands.literal("gear").executes(context -> toggleCommand(context.getSource(), gearTooltip)))
				.then(ClientCommands.literal("loot").executes(context -> toggleCommand(context.getSource(), pickupNotifier)))
				.then(ClientCommands.literal("sort")
						.executes(context -> inventoryManager.sort(Minecraft.getInstance()) ? 1 : 0))
				.then(ClientCommands.literal("reload")
						.executes(context -> {
							// On failure the reload stops here with red text and result 0; the
							// exception has already been logged by loadConfig.
							if (!loadConfig()) {
								context.getSource().sendFeedback(OffChat.commandMessage(ClientLanguage.text("config could not be loaded", "не удалось загрузить конфиг"), ChatFormatting.RED));
								return 0;
							}
							context.getSource().sendFeedback(OffChat.commandMessage(ClientLanguage.text("config reloaded", "конфиг перезагружен"), ChatFormatting.AQUA));
							return 1;
						}))
				.then(ClientCommands.literal("messages")
						.then(ClientCommands.argument("value", BoolArgumentType.bool())
								.executes(context -> {
									boolean value = BoolArgumentType.getBool(context, "value");
									// Only fullbright's chatFeedback setting is written; every
									// other module keeps its own separate setting, read in
									// defaultChatFeedbackEnabled.
									fullbright.chatFeedback().set(value);
									saveConfig();
									context.getSource().sendFeedback(OffChat.commandMessage(ClientLanguage.text("messages: ", "сообщения: ") + value, ChatFormatting.AQUA));
									return 1;
								})))
		));
	}

	/**
	 * Acts as a toggle: if the panel is showing, it closes the screen; otherwise it opens a new
	 * OffClientScreen with every module, every key mapping and saveConfig as a callback, so
	 * changes made in the panel can be saved.
	 */
	private void togglePanel(Minecraft client) {
		if (client.gui.screen() instanceof OffClientScreen) {
			client.setScreenAndShow(null);
		} else {
			client.setScreenAndShow(new OffClientScreen(fullbright, autoTotem, elytraSwap, autoClicker, armorHud, healthHearts
					, betterDebug, mouseTweaks, inventoryManager, effectTimer, foodInfo, chatTools, pingDisplay, targetInfo, zoom, gearTooltip, pickupNotifier
					, toggleFullbrightKey, autoTotemKey, elytraSwapKey, autoClickerKey, armorHudKey, healthHeartsKey, betterDebugKey, mouseTweaksKey
					, inventoryManagerKey, inventorySortKey, effectTimerKey, foodInfoKey, chatToolsKey, pingDisplayKey, targetInfoKey, zoomKey, openPanelKey, this::saveConfig));
		}
	}

	/**
	 * Unlike the key path, a command always sends status feedback whatever the module's
	 * chatFeedback setting is, and it always returns 1.
	 */
	private int toggleCommand(FabricClientCommandSource source, Module module) {
		module.toggle(Minecraft.getInstance());
		saveConfig();
		source.sendFeedback(moduleStatus(module.name(), module.isActive()));
		return 1;
	}

	/**
	 * Key-triggered counterpart of toggleCommand: the save happens before the chat check, so the
	 * state is saved even when no message is shown.
	 */
	private void toggleWithDefaultFeedback(Minecraft client, Module module) {
		module.toggle(client);
		saveConfig();
		if (defaultChatFeedbackEnabled(module)) OffChat.moduleState(client, module.name(), module.isActive());
	}

	/**
	 * Для дополнительных модулей сообщение в чат зависит от их собственной настройки;
	 * остальные модули пишут всегда.
	 */
	private boolean defaultChatFeedbackEnabled(Module module) {
		// Compares by reference against the module fields, so only these exact instances use their
		// own setting.
		if (module == betterDebug) return betterDebug.chatFeedback().get();
		if (module == mouseTweaks) return mouseTweaks.chatFeedback().get();
		if (module == effectTimer) return effectTimer.chatFeedback().get();
		if (module == foodInfo) return foodInfo.chatFeedback().get();
		if (module == chatTools) return chatTools.chatFeedback().get();
		if (module == pingDisplay) return pingDisplay.chatFeedback().get();
		if (module == targetInfo) return targetInfo.chatFeedback().get();
		if (module == zoom) return zoom.chatFeedback().get();
		if (module == gearTooltip) return gearTooltip.chatFeedback().get();
		if (module == pickupNotifier) return pickupNotifier.chatFeedback().get();
		// Any module not matched above gets a chat message every time.
		return true;
	}

	/**
	 * Status line for fullbright, used by the "toggle" subcommand.
	 */
	private Component status() {
		return moduleStatus(fullbright.name(), fullbright.isActive());
	}

	private MutableComponent moduleStatus(String name, boolean active) {
		// Builds name plus ON or OFF; for example a module named X that is inactive gives "X OFF"
		// in red, and an active one gives "X ON" in green.
		return OffChat.commandMessage(name + " " + (active ? "ON" : "OFF"), active ? ChatFormatting.GREEN : ChatFormatting.RED);
	}

	/** Конфиг - дополнительное удобство; проблемы файла не должны останавливать клиент. */
	private boolean loadConfig() {
		// RuntimeException is caught too, so a malformed file only logs a warning instead of
		// aborting client startup or the reload command; false tells the reload command.
		try {
			// Returning true here is how the reload command knows the file was read without an
			// exception.
			config.load();
			return true;
		} catch (IOException | RuntimeException exception) {
			LOGGER.warn("Could not load OFF Client config.", exception);
			return false;
		}
	}

	/** Ошибки сохранения только логируются. */
	private void saveConfig() {
		// Errors are logged and swallowed, so a failed write leaves the in-memory toggle applied
		// but not persisted, and callers get no sign of failure.
		try {
			config.save();
		} catch (IOException | RuntimeException exception) {
			LOGGER.warn("Could not save OFF Client config.", exception);
		}
	}
}
