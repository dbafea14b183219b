package selrinex.offclient.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Objects;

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
        this.value = Objects.requireNonNull(value, "value");
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        set(primitive(json, JsonPrimitive::isString).getAsString());
    }
}
