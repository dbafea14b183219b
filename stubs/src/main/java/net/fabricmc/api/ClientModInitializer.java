// Stand-in for Fabric Loader, written for this project: the client entry point of a mod.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
