/*
 * Holds one constant of an enum type, saved and loaded by its constant name.
 */
package selrinex.offclient.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Stored in the config by constant name; an unknown name throws IllegalArgumentException.
 */
public final class EnumSetting<E extends Enum<E>> extends Setting {
    /**
     * Enum.valueOf needs the Class because E is erased at run time.
     */
    private final Class<E> type;
    private E value;

    public EnumSetting(String id, String name, String description, Class<E> type, E defaultValue) {
        super(id, name, description);
        this.type = type;
        set(defaultValue);
    }

    public E get() {
        return value;
    }

    public void set(E value) {
        this.value = value;
    }

    @Override
    public JsonElement toJson() {
        // A renamed constant no longer matches the names written to earlier files.
        return new JsonPrimitive(value.name());
    }

    @Override
    public void fromJson(JsonElement json) {
        set(Enum.valueOf(type, json.getAsString()));
    }
}
