/*
 * Mod entry point: at startup it loads the rooms configuration first, then registers the mod's
 * commands and hooks RoomsController.tickSpread to run at the end of every server tick.
 */
package cool.place;

import cool.place.common.RoomsCommands;
import cool.place.common.RoomsConfig;
import cool.place.common.RoomsController;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Spreadrooms implements ModInitializer {

    public static final String MOD_ID = "spreadrooms";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        RoomsConfig.load();
        RoomsCommands.register();
        ServerTickEvents.END_SERVER_TICK.register(RoomsController::tickSpread);
    }

    /**
     * Builds an identifier in this mod's namespace, so id("x") gives spreadrooms:x.
     */
    public static Identifier id (String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

}
