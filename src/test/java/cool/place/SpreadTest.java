/*
 * Runs the spread with timedSpread off, so each server tick is a pass, and checks the rooms it
 * produces. It covers the origin room's layout, the heights where new rooms appear, how oversized
 * rooms are cut into tiles, which feature's block wins where features overlap and when a room
 * counts as complete. The first two tests go through the start command and read RoomsController's
 * rooms, newRooms and completeRooms lists. The others build a Room by hand with build, which calls
 * spread on a bare Level. areaFromCenter of 20 puts the origin room at 20, -64, 20.
 */
package cool.place;

import static cool.place.ServerHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import cool.place.common.Room;
import cool.place.common.RoomFeature;
import cool.place.common.RoomsController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Spreading with timedSpread off, so every tick is a pass.
 */
class SpreadTest {

    @BeforeEach
    void untimed() throws Exception {
        writeConfig("{\"timedSpread\": false, \"areaFromCenter\": 20}");
    }

    @Test
    void originRoomIsBuiltAndNewRoomsAreQueuedBesideIt() {
        MinecraftServer server = newServer();
        server.runCommand("spreadrooms start");
        // Just after start the origin room is the only ticking room.
        Room origin = RoomsController.rooms.getFirst();
        int ticks = 0;
        // The 20000-tick cap turns a room that never finishes into a failed assert that reports
        // the tick count, not an endless loop.
        while (!RoomsController.completeRooms.contains(origin) && ticks < 20000) {
            server.tick();
            ticks++;
        }
        assertTrue(RoomsController.completeRooms.contains(origin), "complete after " + ticks);
        BlockPos o = origin.origin();
        assertEquals(new BlockPos(20, -64, 20), o);
        // The origin is the room's east-south corner and the room extends toward negative x and z.
        // The default floor runs from offset 0 to -6, 7 by 7 blocks.
        for (BlockPos pos : BlockPos.betweenClosed(o, o.offset(-6, 0, -6))) {
            assertEquals("minecraft:brown_mushroom_block", block(level(server), pos), pos.toString());
        }
        // Offset -3, -3 is the middle of the 7-wide room, and y + 4 is its ceiling.
        assertEquals("minecraft:ochre_froglight", block(level(server), o.offset(-3, 4, -3)));
        // Two opposite corners hold log pillars from y + 1 to y + 3, just under the ceiling.
        for (int y = 1; y < 4; y++) {
            assertEquals("minecraft:stripped_birch_log", block(level(server), o.offset(0, y, 0)));
            assertEquals("minecraft:stripped_birch_log", block(level(server), o.offset(-6, y, -6)));
        }
        assertEquals("minecraft:air", block(level(server), o.offset(-3, 2, -3)));
        // By the time the origin room completes, other rooms are ticking or queued.
        assertFalse(RoomsController.rooms.isEmpty() && RoomsController.newRooms.isEmpty());
        // generateOnPlane keeps new rooms within a default room height of the plane at -64.
        Set<Integer> heights = new TreeSet<>();
        for (int i = 0; i < 200; i++) {
            server.tick();
            Stream.of(RoomsController.rooms, RoomsController.newRooms).flatMap(List::stream).forEach(r -> heights.add(r.origin().getY()));
        }
        // More than one height proves new rooms do leave the plane, and every one stays within 4
        // of -64.
        assertTrue(heights.size() > 1 && heights.stream().allMatch(y -> y >= -68 && y <= -60), heights.toString());
    }

    @Test
    void bigRoomsAreCutIntoTilesOpenOnlyToEachOther() throws Exception {
        // Every new room is 18 by 10 (pipe rooms 16 by 35), wider than the 8 by 8 tiles.
        writeConfig("{\"timedSpread\": false, \"areaFromCenter\": 40, \"defaultRoomSize\": {\"x\": 18, \"y\": 3, \"z\": 10},"
                + " \"sizeVariation\": {\"x\": 0, \"y\": 0, \"z\": 0}, \"sizeVariationShift\": {\"x\": 0, \"y\": 0, \"z\": 0}}");
        MinecraftServer server = newServer();
        server.runCommand("spreadrooms start");
        Room origin = RoomsController.rooms.getFirst();
        List<Room> tiles = new ArrayList<>();
        // The loop stops on the first tick where any room besides the origin exists. One cut
        // yields several tiles at once, hence the size check below.
        for (int ticks = 0; tiles.isEmpty() && ticks < 20000; ticks++) {
            server.tick();
            tiles.addAll(RoomsController.rooms);
            tiles.addAll(RoomsController.newRooms);
            tiles.addAll(RoomsController.completeRooms);
            tiles.remove(origin);
        }
        assertTrue(tiles.size() > 1, tiles.toString());

        // Bounding box of all tiles, each spanning from origin minus size up to origin, both ends
        // inclusive.
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        for (Room t : tiles) {
            minX = Math.min(minX, t.origin().getX() - t.size().x());
            maxX = Math.max(maxX, t.origin().getX());
            minZ = Math.min(minZ, t.origin().getZ() - t.size().z());
            maxZ = Math.max(maxZ, t.origin().getZ());
        }
        // Every column inside the box must fall in some tile, so the tiles leave no gaps.
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                final int fx = x, fz = z;
                assertTrue(tiles.stream().anyMatch(t -> fx <= t.origin().getX() && fx >= t.origin().getX() - t.size().x()
                        && fz <= t.origin().getZ() && fz >= t.origin().getZ() - t.size().z()), "uncovered " + x + " " + z + " in " + tiles);
            }
        }
        for (Room t : tiles) {
            int east = t.origin().getX(), west = east - t.size().x(), south = t.origin().getZ(), north = south - t.size().z();
            boolean westShared = false, eastShared = false, northShared = false, southShared = false;
            for (Room u : tiles) {
                int uEast = u.origin().getX(), uWest = uEast - u.size().x(), uSouth = u.origin().getZ(), uNorth = uSouth - u.size().z();
                // The spans must overlap by more than a point, so tiles that touch only at a
                // corner do not count as sharing an edge.
                boolean alongZ = Math.max(north, uNorth) < Math.min(south, uSouth);
                boolean alongX = Math.max(west, uWest) < Math.min(east, uEast);
                // The west edge is shared when some other tile's east edge lies on the same x, and
                // likewise for the other three sides.
                westShared |= alongZ && uEast == west;
                eastShared |= alongZ && uWest == east;
                northShared |= alongX && uSouth == north;
                southShared |= alongX && uNorth == south;
            }
            // A side feature such as W_WALL leaves that wall open, as the second room in
            // layoutRulesDecideWhichFeatureWins shows. Tiles are therefore open exactly where they
            // meet another tile and walled on outer edges.
            assertEquals(westShared, t.features().contains(RoomFeature.W_WALL), "west of " + t);
            assertEquals(eastShared, t.features().contains(RoomFeature.E_WALL), "east of " + t);
            assertEquals(northShared, t.features().contains(RoomFeature.N_WALL), "north of " + t);
            assertEquals(southShared, t.features().contains(RoomFeature.S_WALL), "south of " + t);
        }
    }

    /**
     * Spreads a lone room, with no new rooms, until every block of it is placed, ceiling included.
     */
    private static Level build(Room room) {
        Level level = new Level();
        // A fixed number of passes rather than a loop until done; the assert fails if 5000 is not
        // enough.
        for (int i = 0; i < 5000; i++) {
            room.spread(level, false);
        }
        assertTrue(room.isComplete(level));
        return level;
    }

    @Test
    void layoutRulesDecideWhichFeatureWins() {
        newServer();
        // build bypasses the start command, so the static center is set by hand first.
        RoomsController.center = new BlockPos(0, 64, 0);
        BlockPos o = new BlockPos(6, -64, 6);
        Level level = build(new Room(o, new Room.Size(6, 4, 6), List.of(RoomFeature.LIGHT, RoomFeature.PILLARS, RoomFeature.CARPET,
                RoomFeature.HARD_FLOOR, RoomFeature.BASEBOARDS, RoomFeature.MOSAIC)));
        // HARD_FLOOR replaces the floor with stone, its configured default.
        assertEquals("minecraft:stone", block(level, o.offset(-1, 0, -1)));
        assertEquals("minecraft:ochre_froglight", block(level, o.offset(-3, 4, -3)));
        // LIGHT keeps the froglight at the ceiling's centre while the rest of the ceiling becomes
        // smooth stone.
        assertEquals("minecraft:smooth_stone", block(level, o.offset(-1, 4, -1)));
        // A PILLARS column at offset -2, -4 runs from the floor to the ceiling, replacing both.
        for (int y = 0; y <= 4; y++) {
            assertEquals("minecraft:stripped_birch_log", block(level, o.offset(-2, y, -4)));
        }
        assertEquals("minecraft:air", block(level, o.offset(-1, 2, -2)));
        // At the corner, where a plain room has logs, BASEBOARDS' planks win at y + 1 and MOSAIC
        // wins at y + 2. The mosaic also covers the west wall at y + 3.
        assertEquals("minecraft:birch_planks", block(level, o.offset(0, 1, 0)));
        assertEquals("minecraft:bamboo_mosaic", block(level, o.offset(0, 2, 0)));
        assertEquals("minecraft:bamboo_mosaic", block(level, o.offset(-6, 3, -3)));

        // W_WALL opens the west wall at x offset -6 but keeps its corner pillar, and the east wall
        // stays. NO_CEILING leaves air even at the light's spot, and without HARD_FLOOR the floor
        // stays mushroom block.
        level = build(new Room(o, new Room.Size(6, 4, 6), List.of(RoomFeature.W_WALL, RoomFeature.NO_CEILING)));
        assertEquals("minecraft:brown_mushroom_block", block(level, o.offset(-1, 0, -1)));
        assertEquals("minecraft:air", block(level, o.offset(-3, 4, -3)));
        assertEquals("minecraft:air", block(level, o.offset(-6, 2, -3)));
        assertEquals("minecraft:stripped_birch_log", block(level, o.offset(-6, 2, -6)));
        assertEquals("minecraft:stripped_birch_log", block(level, o.offset(0, 2, -3)));
    }

    @Test
    void aRoomIsCompleteOnlyWithEveryBlockButStrayAirSpotsWhenNotStrict() throws Exception {
        MinecraftServer server = newServer();
        RoomsController.center = new BlockPos(0, 64, 0);
        BlockPos o = new BlockPos(6, -64, 6);
        Room room = new Room(o, new Room.Size(6, 4, 6), List.of());
        Level level = build(room);
        // Under default strict generation, one missing ceiling block makes the room incomplete.
        level.setBlock(o.offset(-3, 4, -3), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(room.isComplete(level), "ceiling hole");

        // Non-strict mode is reloaded, then the same Room object is rebuilt in a fresh Level.
        writeConfig("{\"timedSpread\": false, \"areaFromCenter\": 20, \"strictGeneration\": false}");
        server.runCommand("spreadrooms reload");
        level = build(room);
        // Non-strict accepts a stray block where air belongs, yet a missing wall block still
        // fails.
        level.setBlock(o.offset(-3, 2, -3), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(room.isComplete(level));
        level.setBlock(o.offset(0, 2, -3), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(room.isComplete(level), "missing wall after stray stone");
    }
}
