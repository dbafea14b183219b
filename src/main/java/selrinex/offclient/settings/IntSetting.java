package selrinex.offclient.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * An integer kept within min..max; set and fromJson clamp, so an edited file cannot push it
 * out of range.
 */
public final class IntSetting extends Setting {
    private final int min;
    private final int max;
    private int value;

    public IntSetting(String id, String name, String description, int defaultValue, int min, int max) {
        super(id, name, description);
        this.min = min;
        this.max = max;
        set(defaultValue);
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = Math.max(min, Math.min(max, value));
    }

    public int min() {
        return min;
    }

    public int max() {
        return max;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement json) {
        set(json.getAsInt());
    }
}
