/*
 * Holds the whole spread as static state shared with RoomsCommands. start places the first room at
 * the world bottom, offset from the player, and sets a square world border around the player. Each
 * tickSpread call advances a timer and, when it fires, runs one pass over the ticking rooms. A
 * pass spreads every incomplete room, moves one queued room from newRooms into rooms, and then
 * drops completed rooms. reset clears the lists and the saved positions so that the next start
 * picks a new center.
 */
package cool.place.common;

import cool.place.Spreadrooms;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class RoomsController {
    /**
     * These three settings are read once at class initialization, so a config reload while the
     * server runs does not change them.
     */
    private static final int timeToSpread = RoomsConfig.get().timeToSpread;
    private static final int timeToSpreadVariation = RoomsConfig.get().timeToSpreadVariation;
    private static final boolean timedSpread = RoomsConfig.get().timedSpread;
    private static int spreadTimer = 0;

    public static final List<Direction> directions = new ArrayList<>();
    public static final List<Room> rooms = new ArrayList<>();
    public static final List<Room> newRooms = new ArrayList<>();
    public static final List<Room> completeRooms = new ArrayList<>();
    public static final List<Integer> roomsPlanes = new ArrayList<>();
    public static boolean begun = false;
    public static BlockPos center;
    public static BlockPos origin;

    static {
        directions.add(Direction.NORTH);
        directions.add(Direction.EAST);
        directions.add(Direction.SOUTH);
        directions.add(Direction.WEST);
        directions.add(Direction.DOWN);
        directions.add(Direction.UP);
    }

    public static void start(MinecraftServer server, Player player) {
        begun = true;

        // Only the first start after a reset creates the origin; later starts leave the existing
        // rooms and positions as they are.
        if (center == null || origin == null) {
            Level world = server.getLevel(ServerLevel.OVERWORLD);

            center = player.blockPosition();
            // For a player at x 10, z -5 with areaFromCenter 100, origin is (110, -64, 95), the
            // corner of the border square on the positive x and z sides.
            origin = new BlockPos(center.getX() + RoomsConfig.get().areaFromCenter, -64, center.getZ() + RoomsConfig.get().areaFromCenter);

            // -64 is recorded as the first room plane, matching the origin's y.
            roomsPlanes.add(-64);

            Spreadrooms.LOGGER.info("Origin created at {} {} {}", origin.getX(), origin.getY(), origin.getZ());

            List<RoomFeature> originFeatures = new ArrayList<>();
            originFeatures.add(RoomFeature.LIGHT);
            rooms.add(new Room(origin, RoomsConfig.get().defaultRoomSize, originFeatures));
            if (world != null) {
                // A floor block is placed at the origin position itself; when the overworld is
                // unavailable, only the room is added.
                world.setBlock(origin, RoomFeature.FLOOR.getState(), Block.UPDATE_ALL);
            }
        }

        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "worldborder center " + center.getX() + " " + center.getZ());
        // The world border command takes the full width, so twice areaFromCenter gives a square
        // reaching areaFromCenter on each side of the center.
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "worldborder set " + RoomsConfig.get().areaFromCenter * 2);
    }

    public static void stop() {
        begun = false;
        spreadTimer = 0;
    }

    public static void reset(MinecraftServer server) {
        center = null;
        origin = null;
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "worldborder center 0 0");
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "worldborder set 29999984");
        spreadTimer = 0;
        rooms.clear();
        newRooms.clear();
        completeRooms.clear();
        roomsPlanes.clear();
    }

    public static void tickSpread(MinecraftServer server) {
        Level world = server.getLevel(ServerLevel.OVERWORLD);

        // Does nothing until start has set center and origin and the overworld is loaded.
        if (!begun || origin == null || center == null || world == null) {
            return;
        }

        // Without timing, every call runs a pass.
        if (!RoomsController.timedSpread) {
            loopRooms(world, true);
        } else {
            spreadTimer++;

            if (RoomsController.timeToSpreadVariation <= 0) {
                if (spreadTimer >= RoomsController.timeToSpread) {
                    spreadTimer = 0;
                    loopRooms(world, true);
                }
            } else {
                Random rand = new Random();
                // The threshold is redrawn on every call from the range timeToSpread - v to
                // timeToSpread + v - 1, where v is timeToSpreadVariation; with 20 and 5 each tick
                // draws from 15 to 24, and a pass fires on the first tick whose timer reaches that
                // tick's draw.
                if (spreadTimer >= RoomsController.timeToSpread + (rand.nextInt(RoomsController.timeToSpreadVariation * 2) - RoomsController.timeToSpreadVariation)) {
                    spreadTimer = 0;
                    loopRooms(world, true);
                }
            }
        }
    }

    private static void loopRooms(Level level, boolean generate) {
        // Rooms already marked complete are skipped; a room found complete is only recorded here,
        // because removing it from rooms inside this for-each would throw
        // ConcurrentModificationException.
        for (Room r : RoomsController.rooms) {
            if (!RoomsController.completeRooms.contains(r)) {
                if (!r.isComplete(level)) {
                    r.spread(level, generate);
                } else {
                    RoomsController.completeRooms.add(r);
                }
            }
        }

        // At most one queued room joins per pass, taken from the front of newRooms, and only while
        // fewer than maxGenRooms rooms are ticking.
        if (RoomsController.rooms.size() < RoomsConfig.get().maxGenRooms && !RoomsController.newRooms.isEmpty()) {
            RoomsController.rooms.add(RoomsController.newRooms.getFirst());
            RoomsController.newRooms.removeFirst();
        }

        // completed rooms stop ticking
        RoomsController.rooms.removeAll(RoomsController.completeRooms);
    }

}
