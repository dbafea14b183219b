// Stand-in for Fabric API, written for this project: events keep their listeners, nothing of Fabric's code.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    /** The mapping is live from its construction; registering hands it back. */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        return mapping;
    }

    private KeyMappingHelper() {
    }
}
