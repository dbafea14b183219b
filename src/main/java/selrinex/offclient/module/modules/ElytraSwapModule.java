/*
 * Swaps what the chest slot holds: a worn elytra is replaced by a chestplate from the inventory,
 * anything else is replaced by an elytra. swap decides the direction from the current chest item,
 * delegates the search and equip to InventoryActions, and optionally posts a localized chat line
 * for the outcome.
 */
package selrinex.offclient.module.modules;

import selrinex.offclient.ClientLanguage;
import selrinex.offclient.OffChat;
import selrinex.offclient.module.Module;
import selrinex.offclient.settings.BooleanSetting;
import selrinex.offclient.util.InventoryActions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;

public final class ElytraSwapModule extends Module {
    private final BooleanSetting chatFeedback = settings().add(new BooleanSetting(
            "chat_feedback",
            "Chat Feedback",
            "Send a compact status line when the module changes.",
            true
    ));

    public ElytraSwapModule() {
        super(
                "elytra_swap",
                "Elytra Swap",
                "Swaps your chestplate and elytra with one key.",
                "Свап элитр",
                "Переключает нагрудник и элитры по клавише."
        );
    }

    public boolean swap(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null) {
            return false;
        }

        // Captured before equipping so the chat message describes the requested direction rather
        // than the new chest contents.
        boolean wearingElytra = player.getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA);
        boolean swapped = wearingElytra ? equipChestplate(client, player) : equipElytra(client, player);
        if (chatFeedback.get()) {
            if (swapped) {
                OffChat.info(client, wearingElytra
                        ? ClientLanguage.text("Chestplate equipped", "Нагрудник надет")
                        : ClientLanguage.text("Elytra equipped", "Элитры надеты"));
            } else {
                // The "not found" text is also shown when an item was found but equipChest
                // returned false.
                OffChat.info(client, wearingElytra
                        ? ClientLanguage.text("Chestplate not found", "Нагрудник не найден")
                        : ClientLanguage.text("Elytra not found", "Элитры не найдены"));
            }
        }
        return swapped;
    }

    private boolean equipElytra(Minecraft client, LocalPlayer player) {
        if (player.getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA)) {
            return true;
        }
        int slot = InventoryActions.find(player, Items.ELYTRA);
        // A negative slot means no elytra was found; the short-circuit keeps equipChest from being
        // called with it.
        return slot >= 0 && InventoryActions.equipChest(client, slot);
    }

    private boolean equipChestplate(Minecraft client, LocalPlayer player) {
        // Reports success without changes when no elytra is worn, since there is nothing to swap
        // back.
        if (!player.getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA)) {
            return true;
        }
        int slot = InventoryActions.findBestChestplate(player);
        return slot >= 0 && InventoryActions.equipChest(client, slot);
    }

    public BooleanSetting chatFeedback() {
        return chatFeedback;
    }
}
