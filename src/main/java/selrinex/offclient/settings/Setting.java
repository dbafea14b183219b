package selrinex.offclient.settings;

import com.google.gson.JsonElement;

/**
 * One named value of a module. The id is the key in the config file; name and description are
 * what the panel shows.
 */
public abstract class Setting {
    private final String id;
    private final String name;
    private final String description;

    protected Setting(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }

    public abstract JsonElement toJson();

    /**
     * Reads the value back; a value of the wrong kind throws a RuntimeException, so the config
     * store treats the file as malformed.
     */
    public abstract void fromJson(JsonElement json);
}
