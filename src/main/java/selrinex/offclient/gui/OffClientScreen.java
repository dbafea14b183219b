package selrinex.offclient.gui;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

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

/**
 * The OFF panel.
 */
public final class OffClientScreen extends Screen {
    public OffClientScreen(FullbrightModule fullbright, AutoTotemModule autoTotem, ElytraSwapModule elytraSwap,
                           AutoClickerModule autoClicker, ArmorHudModule armorHud, HealthHeartsModule healthHearts,
                           BetterDebugModule betterDebug, MouseTweaksModule mouseTweaks, InventoryManagerModule inventoryManager,
                           EffectTimerModule effectTimer, FoodInfoModule foodInfo, ChatToolsModule chatTools,
                           PingDisplayModule pingDisplay, TargetInfoModule targetInfo, ZoomModule zoom,
                           GearTooltipModule gearTooltip, PickupNotifierModule pickupNotifier,
                           KeyMapping fullbrightKey, KeyMapping autoTotemKey, KeyMapping elytraSwapKey, KeyMapping autoClickerKey,
                           KeyMapping armorHudKey, KeyMapping healthHeartsKey, KeyMapping betterDebugKey, KeyMapping mouseTweaksKey,
                           KeyMapping inventoryManagerKey, KeyMapping inventorySortKey, KeyMapping effectTimerKey, KeyMapping foodInfoKey,
                           KeyMapping chatToolsKey, KeyMapping pingDisplayKey, KeyMapping targetInfoKey, KeyMapping zoomKey,
                           Runnable save) {
        super(Component.literal("OFF Client"));
    }
}
