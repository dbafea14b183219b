// Stand-in for Fabric API, written for this project: events keep their listeners, nothing of Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1.level;

/** What the level render hands to its listeners. */
public interface LevelRenderContext {
}
