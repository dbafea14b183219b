/*
 * A setting that holds a single on/off flag, saved in the config as a JSON boolean.
 */
package selrinex.offclient.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class BooleanSetting extends Setting {
    private boolean value;

    public BooleanSetting(String id, String name, String description, boolean defaultValue) {
        super(id, name, description);
        // The constructor's default stays until set or a loaded value replaces it.
        this.value = defaultValue;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        value = json.getAsBoolean();
    }
}
