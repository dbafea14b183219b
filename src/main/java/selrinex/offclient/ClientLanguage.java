package selrinex.offclient;

import net.minecraft.client.Minecraft;

/**
 * Picks English or Russian text by the game's language setting.
 */
public final class ClientLanguage {
    private ClientLanguage() {
    }

    /** Russian for any "ru*" language code; English otherwise, also before the game is up. */
    public static String text(String english, String russian) {
        Minecraft client = Minecraft.getInstance();
        if (client == null) {
            return english;
        }
        return client.options.languageCode.startsWith("ru") ? russian : english;
    }
}
