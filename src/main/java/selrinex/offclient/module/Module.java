package selrinex.offclient.module;

import selrinex.offclient.ClientLanguage;
import selrinex.offclient.settings.SettingList;

import net.minecraft.client.Minecraft;

/**
 * Base of every module: an id for the config, a name and description in two languages, its
 * settings and an on/off state.
 *
 * A module starts off. A module that persists its state takes the stored one, or its default
 * (on unless the constructor calls setDefaultActive(false)), when the config store loads; the store
 * goes through toggle, so onActivate / onDeactivate run.
 */
public abstract class Module {
    private final String id;
    private final String name;
    private final String description;
    private final String russianName;
    private final String russianDescription;
    private final SettingList settings = new SettingList();
    private boolean active;
    private boolean defaultActive = true;

    protected Module(String id, String name, String description, String russianName, String russianDescription) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.russianName = russianName;
        this.russianDescription = russianDescription;
    }

    public String id() {
        return id;
    }

    public String name() {
        return ClientLanguage.text(name, russianName);
    }

    public String description() {
        return ClientLanguage.text(description, russianDescription);
    }

    public SettingList settings() {
        return settings;
    }

    public boolean isActive() {
        return active;
    }

    public void toggle(Minecraft client) {
        active = !active;
        if (active) {
            onActivate(client);
        } else {
            onDeactivate(client);
        }
    }

    /** onTick runs only while the module is on. */
    public void tick(Minecraft client) {
        if (active) {
            onTick(client);
        }
    }

    /** Whether the config file keeps the on/off state; settings are always kept. */
    public boolean persistsActive() {
        return false;
    }

    /** The state a module that persists its state takes when the config holds none. */
    protected void setDefaultActive(boolean active) {
        this.defaultActive = active;
    }

    public boolean defaultActive() {
        return defaultActive;
    }

    protected void onActivate(Minecraft client) {
    }

    protected void onDeactivate(Minecraft client) {
    }

    protected void onTick(Minecraft client) {
    }
}
