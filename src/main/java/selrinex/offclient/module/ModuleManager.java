package selrinex.offclient.module;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Holds every module in the order added; the config store keys them by id, so ids are unique.
 */
public final class ModuleManager {
    private final List<Module> modules = new ArrayList<>();

    public <T extends Module> T add(T module) {
        modules.add(module);
        return module;
    }

    public void tick(Minecraft client) {
        for (Module module : modules) {
            module.tick(client);
        }
    }

    public List<Module> all() {
        return modules;
    }
}
