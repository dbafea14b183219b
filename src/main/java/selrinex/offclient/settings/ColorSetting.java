package selrinex.offclient.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Plain RGB (0xRRGGBB). Callers add the alpha byte themselves when drawing.
 */
public final class ColorSetting extends Setting {
    private int value;

    public ColorSetting(String id, String name, String description, int defaultValue) {
        super(id, name, description);
        set(defaultValue);
    }

    public int get() {
        return value;
    }

    // Any alpha byte is dropped, so get() always returns RGB only.
    public void set(int value) {
        this.value = value & 0xFFFFFF;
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
