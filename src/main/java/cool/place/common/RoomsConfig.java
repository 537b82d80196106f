/*
 * Holds the mod's settings as public fields that Gson reads from and writes to
 * config/spreadrooms.json. get loads the file once and caches the result. load falls back to
 * defaults when the file is absent, empty or unreadable, and fills in a block id for every
 * RoomFeature. It writes the merged result back unless reading failed. reload swaps in a freshly
 * loaded instance.
 */
package cool.place.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import cool.place.Spreadrooms;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;

public class RoomsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * A relative path, so it resolves against the server process's working directory.
     */
    private static final File CONFIG = new File("config/spreadrooms.json");

    public int areaFromCenter = 100;
    public int timeToSpread = 20;
    public int timeToSpreadVariation = 0;

    public boolean timedSpread = true;

    public boolean strictGeneration = true;
    public boolean generateOnPlane = true;
    public boolean connectRooms = true;
    public int maxGenRooms = 5;

    public Room.Size defaultRoomSize = new Room.Size(6, 4, 6);
    public Room.Size sizeVariation = new Room.Size(7, 1, 7);
    public Room.Size sizeVariationShift = new Room.Size(1, 0, 1);
    public Room.Size sizeVariationFactor = new Room.Size(2, 2, 2);

    public boolean roomBlocking = true;
    public Room.Size maxRoomSize = new Room.Size(8, 6, 8);

    /**
     * Gson writes the keys as enum constant names and the values as block id strings, which
     * RoomFeature.getState parses.
     */
    public Map<RoomFeature, String> featureStates = new LinkedHashMap<>();

    private static RoomsConfig INSTANCE;

    public static RoomsConfig get() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    public static RoomsConfig load() {
        RoomsConfig config;
        boolean readable = true;

        if (!CONFIG.exists()) {
            config = new RoomsConfig();
        } else {
            try (FileReader reader = new FileReader(CONFIG)) {
                config = GSON.fromJson(reader, RoomsConfig.class);
                // Gson returns null for an empty file, which would otherwise break the
                // featureStates loop below.
                if (config == null) config = new RoomsConfig();
            } catch (IOException | JsonParseException e) {
                // Unreadable or malformed files fall back to defaults and are left as they are.
                Spreadrooms.LOGGER.error("Could not load config file!", e);
                config = new RoomsConfig();
                readable = false;
            }
        }

        // ensure defaults exist
        for (RoomFeature feature : RoomFeature.values()) {
            // putIfAbsent keeps ids the user already set and adds only the missing features, so a
            // file that lists only some features still gets an entry for every one.
            config.featureStates.putIfAbsent(feature, BuiltInRegistries.BLOCK.getKey(feature.getDefaultState().getBlock()).toString());
        }

        // Writing back puts newly added defaults into the file; an unreadable file is not
        // overwritten, so its contents survive for the user to correct.
        if (readable) config.save();
        return config;
    }

    public void save() {
        try {
            File folder = CONFIG.getParentFile();
            if (!folder.exists()) {
                folder.mkdirs();
            }

            try (FileWriter writer = new FileWriter(CONFIG)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            Spreadrooms.LOGGER.error("Could not save config file!", e);
        }
    }

    public static void reload() {
        // Callers that kept a reference to the old instance still see the old values.
        INSTANCE = load();
    }
}
