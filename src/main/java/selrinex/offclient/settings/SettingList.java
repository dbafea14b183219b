package selrinex.offclient.settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A module's settings in the order they were added. Ids are unique, because the config file
 * keys each value by its id.
 */
public final class SettingList implements Iterable<Setting> {
    private final List<Setting> settings = new ArrayList<>();

    public <T extends Setting> T add(T setting) {
        settings.add(setting);
        return setting;
    }

    @Override
    public Iterator<Setting> iterator() {
        return Collections.unmodifiableList(settings).iterator();
    }
}
