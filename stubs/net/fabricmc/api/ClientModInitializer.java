// Stand-in for Fabric Loader, written for this project.
package net.fabricmc.api;

/**
 * A mod's "client" entrypoint; a dedicated server runs none.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
