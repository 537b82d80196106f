// Stand-in for Fabric Loader, written for this project.
package net.fabricmc.api;

/**
 * A mod's "main" entrypoint, run on client and server alike.
 */
public interface ModInitializer {
    void onInitialize();
}
