/*
 * Client entry point whose initializer is empty and registers nothing.
 */
package cool.place.client;

import net.fabricmc.api.ClientModInitializer;

public class SpreadroomsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {}
}
