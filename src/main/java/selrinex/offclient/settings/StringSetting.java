/*
 * A setting that holds free text, written to the config as a JSON string.
 */
package selrinex.offclient.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class StringSetting extends Setting {
    private String value;

    public StringSetting(String id, String name, String description, String defaultValue) {
        super(id, name, description);
        set(defaultValue);
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = value;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    /**
     * getAsString also accepts a number or boolean element and returns its text form, so such a
     * value loads as text.
     */
    @Override
    public void fromJson(JsonElement json) {
        set(json.getAsString());
    }
}
