// Stand-in for Fabric Loader, written for this project: what a fabric.mod.json says about its mod.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();

    String getName();

    Version getVersion();
}
