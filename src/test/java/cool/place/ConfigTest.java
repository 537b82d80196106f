/*
 * Checks how the config file at CONFIG is loaded and written back. Loading lists every RoomFeature
 * in featureStates, keeps values the file gives and fills defaults for the rest. One server serves
 * the whole test, so each reload starts from the file the step before left.
 */
package cool.place;

import static cool.place.ServerHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cool.place.common.RoomFeature;
import cool.place.common.RoomsConfig;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;

class ConfigTest {

    /**
     * Reads back what loading wrote to disk, not what is held in memory.
     */
    private static JsonObject featureStates() throws Exception {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().getAsJsonObject("featureStates");
    }

    @Test
    void loadingWritesEveryFeatureAndFillsWhatIsMissing() throws Exception {
        // With no file, creating the server must write a full config from defaults.
        Files.deleteIfExists(CONFIG);
        MinecraftServer server = new MinecraftServer();
        JsonObject states = featureStates();
        assertEquals(RoomFeature.values().length, states.size());
        assertEquals("minecraft:stone", states.get("HARD_FLOOR").getAsString());
        assertEquals("minecraft:waxed_exposed_copper", states.get("E_PIPES").getAsString());

        // An empty file is treated as all defaults and rewritten with every feature.
        writeConfig("");
        server.runCommand("spreadrooms reload");
        assertEquals("minecraft:brown_mushroom_block", featureStates().get("FLOOR").getAsString());

        writeConfig("{\"areaFromCenter\": 7, \"featureStates\": {\"WALL\": \"minecraft:tuff_bricks\"}}");
        server.runCommand("spreadrooms reload");
        states = featureStates();
        assertEquals(RoomFeature.values().length, states.size());
        assertEquals("minecraft:tuff_bricks", states.get("WALL").getAsString());
        assertEquals("minecraft:stone", states.get("HARD_FLOOR").getAsString());
        assertEquals(7, JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().get("areaFromCenter").getAsInt());

        // Truncated JSON: reload still reports success and areaFromCenter falls back to the
        // default 100 instead of 9. The broken file is not rewritten.
        writeConfig("{\"areaFromCenter\": 9,");
        server.runCommand("spreadrooms reload");
        assertEquals("Config reloaded.", lastMessage(server));
        assertEquals(100, RoomsConfig.get().areaFromCenter);
        assertEquals("{\"areaFromCenter\": 9,", Files.readString(CONFIG));
    }
}
