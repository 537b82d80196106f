/*
 * Describes a box-shaped room and grows it into the world a block at a time. getStateAt is the
 * plan: for any position in the box it picks floor, ceiling, wall, light or feature blocks from
 * the room's feature list and config. spread walks randomly from the origin through blocks that
 * already match the plan and places the first that doesn't; when the walk steps outside, it may
 * instead roll a new room and queue it, cut into tiles when roomBlocking is on. canFit and
 * getNeighborBlocks read the static room lists and center held in RoomsController, and isComplete
 * compares the world with the plan.
 */
package cool.place.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The box runs from origin toward negative x and z and upward in y, inclusive at both ends, so a
 * size.x of 10 spans eleven columns, from origin.x - 10 to origin.x.
 */
public record Room(BlockPos origin, Room.Size size, List<RoomFeature> features) {

    /**
     * Extents added to or subtracted from the origin, not block counts; see contains.
     */
    public record Size(int x, int y, int z) {}

    /**
     * Result of search: the position found, the state to place there, and whether that position
     * lies outside this room and should become a new room's origin instead.
     */
    private record BlockPosStateBoolTriple(BlockPos pos, BlockState state, boolean outside) {}

    /**
     * Does at most one thing per call: place one block of this room or queue one new room. If the
     * origin doesn't yet hold its planned block, that block is placed first without walking. A
     * null walk result, from a dead end or no qualifying direction, leaves the world unchanged
     * this call.
     */
    public void spread(Level level, boolean createRooms) {
        BlockPosStateBoolTriple result;
        if (level.getBlockState(origin).is(getStateAt(origin).getBlock())) {
            result = search(level, origin, new ArrayList<>(), createRooms);
        } else {
            result = new BlockPosStateBoolTriple(origin, getStateAt(origin), false);
        }
        if (result != null) {
            if (!result.outside) {
                level.setBlock(result.pos, result.state, Block.UPDATE_ALL);
            } else {
                // The walk's outside position becomes the candidate origin; createRoomProperties
                // returns null when the rolled size doesn't fit there, and then nothing is built.
                Room newRoom = createRoomProperties(result.pos);
                if (newRoom != null) {
                    createRoom(newRoom, level);
                }
            }
        }
    }

    /**
     * Rolls a random feature set and size for a room at pos, returning null when canFit rejects
     * them. search only checked the default size at pos, and the rolled size can be larger and so
     * fail here.
     */
    private Room createRoomProperties(BlockPos pos) {
        List<RoomFeature> newFeatures = new ArrayList<>();
        Random random = new Random();
        // nextInt(20) gives 0 to 19: 0-10 (11 in 20) picks LIGHT, 11-15 (5 in 20) MULTILIGHT,
        // 16-19 no light.
        int lightSpecial = random.nextInt(20);
        if (lightSpecial <= 10) {
            newFeatures.add(RoomFeature.LIGHT);
        } else if (lightSpecial <= 15) {
            newFeatures.add(RoomFeature.MULTILIGHT);
        }
        if (random.nextBoolean()) {
            newFeatures.add(RoomFeature.BASEBOARDS);
        }
        // 0-5 BAMBOO (6 in 20), 6-10 SMOOTH (5 in 20), 11 MOSAIC, 12 GREEN, 13-19 no wall finish;
        // the two later ifs can only match when the first chain didn't.
        int wallsSpecial = random.nextInt(20);
        if (wallsSpecial <= 5) {
            newFeatures.add(RoomFeature.BAMBOO);
        } else if (wallsSpecial <= 10) {
            newFeatures.add(RoomFeature.SMOOTH);
        }
        if (wallsSpecial == 11) {
            newFeatures.add(RoomFeature.MOSAIC);
        }
        if (wallsSpecial == 12) {
            newFeatures.add(RoomFeature.GREEN);
        }
        // Values 0-2 out of 0-9, so carpet in 3 of 10 rooms.
        int floorsSpecial = random.nextInt(10);
        if (floorsSpecial <= 2) {
            newFeatures.add(RoomFeature.CARPET);
        }
        // Only the value 1 out of 0-4 adds pillars, a 1 in 5 chance.
        int structureSpecial = random.nextInt(5);
        if (structureSpecial == 1) {
            newFeatures.add(RoomFeature.PILLARS);
        }
        // These three stay 0 and add nothing to the size below.
        int superDeep = 0;
        int superWide = 0;
        int superLong = 0;
        // Each delta is (roll in 0..variation, minus shift) times factor; with variation 4, shift
        // 2 and factor 2, rolls 0-4 give -4, -2, 0, 2 or 4.
        int randWidth = (random.nextInt(RoomsConfig.get().sizeVariation.x + 1) - RoomsConfig.get().sizeVariationShift.x) * RoomsConfig.get().sizeVariationFactor.x;
        int randLength = (random.nextInt(RoomsConfig.get().sizeVariation.z + 1) - RoomsConfig.get().sizeVariationShift.z) * RoomsConfig.get().sizeVariationFactor.z;
        int randHeight = (random.nextInt(RoomsConfig.get().sizeVariation.y + 1) - RoomsConfig.get().sizeVariationShift.y) * RoomsConfig.get().sizeVariationFactor.y;
        // In 1 of 5 rooms the rolls above are discarded: the features become the fixed pipe set
        // and the deltas are fixed at -2 on x, +3 on y and +25 on z.
        int pipeRoom = random.nextInt(5);
        if (pipeRoom == 1) {
            newFeatures.clear();
            newFeatures.addAll(List.of(RoomFeature.BASEBRICKS, RoomFeature.BASESTONE, RoomFeature.HARD_FLOOR, RoomFeature.HARD_CEILING, RoomFeature.LARGE_BRICKS, RoomFeature.E_PIPES, RoomFeature.E_CHAINS));
            randHeight = 3;
            randLength = 25;
            randWidth = -2;
        }
        // Final size is the configured default plus each axis's delta: width on x, height on y,
        // length on z.
        Size newSize = new Size(RoomsConfig.get().defaultRoomSize.x + randWidth + superWide, RoomsConfig.get().defaultRoomSize.y + randHeight + superDeep, RoomsConfig.get().defaultRoomSize.z + randLength + superLong);
        if (canFit(pos, newSize)) {
            return new Room(pos, newSize, newFeatures);
        } else {
            return null;
        }
    }

    /**
     * Queues a room for RoomsController. With roomBlocking off the room is queued whole and no
     * block is placed here; with it on, a room larger than maxRoomSize on x or z is split by
     * cutRoom and each piece's origin gets a FLOOR block.
     */
    private static void createRoom(Room room, Level level) {
        if (!RoomsConfig.load().roomBlocking) {
            RoomsController.newRooms.add(room);
        }
        else {
            int xCut = 0;
            int zCut = 0;
            // Counts how often maxRoomSize is taken off before the rest is at most the max: size.x
            // 25 with max 10 goes 25 > 10, 15 > 10, then 5, so xCut is 2, giving tiles of 10, 10
            // and 5.
            for (int i = room.size.x; i > RoomsConfig.get().maxRoomSize.x; i -= RoomsConfig.get().maxRoomSize.x) {
                xCut++;
            }
            for (int i = room.size.z; i > RoomsConfig.get().maxRoomSize.z; i -= RoomsConfig.get().maxRoomSize.z) {
                zCut++;
            }
            if (xCut <= 0 && zCut <= 0) {
                // The origin gets a FLOOR block at once; spread later compares the origin with the
                // plan and, if they differ, places the planned block there first.
                level.setBlock(room.origin, RoomFeature.FLOOR.getState(), Block.UPDATE_ALL);
                RoomsController.newRooms.add(room);
            } else {
                Size cut = new Size(xCut, 0, zCut);
                List<Room> newRooms = cutRoom(cut, room, new ArrayList<>());
                for (Room newRoom : newRooms) {
                    level.setBlock(newRoom.origin, RoomFeature.FLOOR.getState(), Block.UPDATE_ALL);
                }
                RoomsController.newRooms.addAll(newRooms);
            }
        }
    }

    /**
     * Splits room into tiles recursively, with cut holding how many more splits remain on x and z.
     * The first tile keeps the origin and is maxRoomSize on each cut axis; the rest is shifted by
     * maxRoomSize toward negative x or z, so neighbouring tiles share their boundary column. Each
     * piece gets a directional wall feature for its cut side prepended to its parent's features,
     * so deeper tiles can carry several.
     */
    private static List<Room> cutRoom(Size cut, Room room, List<Room> rooms) {
        // A remainder with no cut left is a tile as it is.
        if (cut.x == 0 && cut.z == 0) {
            rooms.add(room);
        }
        // Cut on both axes gives four pieces: the max-by-max tile at the origin, the x remainder,
        // the z remainder and the diagonal remainder, the last three recursed with their cuts
        // reduced. With max 10 and size 25 by 15 (cut 2, 1), the x remainder is 15 by 10 and is
        // cut once more on x.
        if (cut.x >= 1 && cut.z >= 1) {
            rooms.add(new Room(room.origin, new Size(RoomsConfig.get().maxRoomSize.x, room.size.y, RoomsConfig.get().maxRoomSize.z), new ArrayList<>(Stream.concat(Stream.of(RoomFeature.N_WALL, RoomFeature.W_WALL), room.features.stream()).toList())));
            Room newRoomX = new Room(new BlockPos(room.origin.getX() - RoomsConfig.get().maxRoomSize.x, room.origin.getY(), room.origin.getZ()), new Size(room.size.x - RoomsConfig.get().maxRoomSize.x, room.size.y, RoomsConfig.get().maxRoomSize.z), new ArrayList<>(Stream.concat(Stream.of(RoomFeature.E_WALL, RoomFeature.N_WALL), room.features.stream()).toList()));
            Room newRoomZ = new Room(new BlockPos(room.origin.getX(), room.origin.getY(), room.origin.getZ() - RoomsConfig.get().maxRoomSize.z), new Size(RoomsConfig.get().maxRoomSize.x, room.size.y, room.size.z - RoomsConfig.get().maxRoomSize.z), new ArrayList<>(Stream.concat(Stream.of(RoomFeature.S_WALL, RoomFeature.W_WALL), room.features.stream()).toList()));
            Room newRoom = new Room(new BlockPos(room.origin.getX() - RoomsConfig.get().maxRoomSize.x, room.origin.getY(), room.origin.getZ() - RoomsConfig.get().maxRoomSize.z), new Size(room.size.x - RoomsConfig.get().maxRoomSize.x, room.size.y, room.size.z - RoomsConfig.get().maxRoomSize.z), new ArrayList<>(Stream.concat(Stream.of(RoomFeature.S_WALL, RoomFeature.E_WALL), room.features.stream()).toList()));
            if (cut.x == 1 && cut.z == 1) {
                rooms.addAll(List.of(newRoomX, newRoomZ, newRoom));
            } else {
                rooms.addAll(cutRoom(new Size(cut.x - 1, 0, 0), newRoomX, new ArrayList<>()));
                rooms.addAll(cutRoom(new Size(0, 0, cut.z - 1), newRoomZ, new ArrayList<>()));
                rooms.addAll(cutRoom(new Size(cut.x - 1, 0, cut.z - 1), newRoom, new ArrayList<>()));
            }
        }
        // Cut only on x: the origin tile is maxRoomSize.x wide with W_WALL on its far side, and
        // the rest moves maxRoomSize.x toward negative x with E_WALL on the shared side.
        if (cut.x >= 1 && cut.z == 0) {
            rooms.add(new Room(room.origin, new Size(RoomsConfig.get().maxRoomSize.x, room.size.y, room.size.z), new ArrayList<>(Stream.concat(Stream.of(RoomFeature.W_WALL), room.features.stream()).toList())));
            Room newRoom = new Room(new BlockPos(room.origin.getX() - RoomsConfig.get().maxRoomSize.x, room.origin.getY(), room.origin.getZ()), new Size(room.size.x - RoomsConfig.get().maxRoomSize.x, room.size.y, room.size.z), new ArrayList<>(Stream.concat(Stream.of(RoomFeature.E_WALL), room.features.stream()).toList()));
            if (cut.x == 1) {
                rooms.add(newRoom);
            } else {
                rooms.addAll(cutRoom(new Size(cut.x - 1, 0, 0), newRoom, new ArrayList<>()));
            }
        }
        // The same split along z, with N_WALL on the origin tile and S_WALL on the remainder.
        if (cut.x == 0 && cut.z >= 1) {
            rooms.add(new Room(room.origin, new Size(room.size.x, room.size.y, RoomsConfig.get().maxRoomSize.z), new ArrayList<>(Stream.concat(Stream.of(RoomFeature.N_WALL), room.features.stream()).toList())));
            Room newRoom = new Room(new BlockPos(room.origin.getX(), room.origin.getY(), room.origin.getZ() - RoomsConfig.get().maxRoomSize.z), new Size(room.size.x, room.size.y, room.size.z - RoomsConfig.get().maxRoomSize.z), new ArrayList<>(Stream.concat(Stream.of(RoomFeature.S_WALL), room.features.stream()).toList()));
            if (cut.z == 1) {
                rooms.add(newRoom);
            } else {
                rooms.addAll(cutRoom(new Size(0, 0, cut.z - 1), newRoom, new ArrayList<>()));
            }
        }
        return rooms;
    }

    /**
     * Random walk through this room. Directions are shuffled, and the first in-bounds neighbour
     * not yet stepped off is taken. Inside the room, the walk returns the first block that differs
     * from getStateAt. Outside it, with createRooms set, a spot where a default-size room fits
     * becomes a new room origin; with generateOnPlane, only within defaultRoomSize.y of a plane.
     * Returns null when no direction qualifies.
     */
    private BlockPosStateBoolTriple search(Level level, BlockPos pos, List<BlockPos> searchedBlocks, boolean createRooms) {
        // A fresh shuffled copy per step leaves RoomsController.directions untouched and gives
        // each step its own random order.
        List<Direction> tempDirections = new ArrayList<>(RoomsController.directions);
        Collections.shuffle(tempDirections);
        // There is no backtracking: once a neighbour inside the room is stepped onto, this call
        // returns whatever that branch returns, even null. Outside neighbours that fail the checks
        // are skipped and the loop moves on.
        for (Direction dir : tempDirections) {
            BlockPos potentialPos = pos.relative(dir);
            if (isWithinBounds(potentialPos) && !searchedBlocks.contains(potentialPos)) {
                if (contains(potentialPos)) {
                    // Water where the plan has air counts as already done: the walk passes through
                    // it and never replaces it.
                    if (getStateAt(potentialPos).is(Blocks.AIR) && level.getBlockState(potentialPos).is(Blocks.WATER)) {
                        // The position being left is recorded so later steps can't return to it;
                        // the one list is shared by the whole walk.
                        searchedBlocks.add(pos);
                        return search(level, potentialPos, searchedBlocks, createRooms);
                    } else if (!level.getBlockState(potentialPos).is(getStateAt(potentialPos).getBlock())) {
                        // The first mismatch is the block to place, and its planned state goes
                        // back to spread.
                        return new BlockPosStateBoolTriple(potentialPos, getStateAt(potentialPos), false);
                    } else {
                        searchedBlocks.add(pos);
                        return search(level, potentialPos, searchedBlocks, createRooms);
                    }
                } else if (!contains(potentialPos) && createRooms && canFit(potentialPos, RoomsConfig.get().defaultRoomSize)){
                    if (RoomsConfig.get().generateOnPlane) {
                        // With defaultRoomSize.y 5 and a plane at 0, the loop below accepts any y
                        // from -5 to 5.
                        if (RoomsController.roomsPlanes.contains(potentialPos.getY())) {
                            return new BlockPosStateBoolTriple(potentialPos, RoomFeature.FLOOR.getState(), true);
                        }
                        for (Integer plane : RoomsController.roomsPlanes) {
                            if (potentialPos.getY() >= plane - RoomsConfig.get().defaultRoomSize.y && potentialPos.getY() <= plane + RoomsConfig.get().defaultRoomSize.y)
                                return new BlockPosStateBoolTriple(potentialPos, RoomFeature.FLOOR.getState(), true);
                        }
                    } else {
                        return new BlockPosStateBoolTriple(potentialPos, RoomFeature.FLOOR.getState(), true);
                    }
                }
            }
        }
        // Reached when every direction is out of bounds, already stepped off, or an outside spot
        // that can't host a room.
        return null;
    }
    /**
     * Inclusive on every face: x from origin.x - size.x to origin.x, z likewise, y from origin.y
     * to origin.y + size.y.
     */
    private boolean contains(BlockPos pos) {
        if (pos.getX() <= origin.getX() && pos.getX() >= origin.getX() - size.x && pos.getZ() <= origin.getZ() && pos.getZ() >= origin.getZ() - size.z && pos.getY() >= origin.getY() && pos.getY() <= origin.getY() + size.y)
            return true;
        else
            return false;
    }
    /**
     * Checks from the floor up to the ceiling. With strictGeneration off, a mismatch where air is
     * expected is passed over; any other mismatch makes the room incomplete.
     */
    public boolean isComplete(Level level) {
        // Visits the whole box including floor and ceiling; betweenClosed yields a reused mutable
        // position, so it is copied with immutable() for the lookup.
        for (BlockPos pos : BlockPos.betweenClosed(origin, origin.offset(size.x * -1, size.y, size.z * -1))) {
            if (!level.getBlockState(pos).is(getStateAt(pos.immutable()).getBlock())) {
                if (!RoomsConfig.get().strictGeneration && getStateAt(pos.immutable()).is(Blocks.AIR))
                    continue;
                else
                    return false;
            }
        }
        return true;
    }

    /**
     * The plan for one position, checked in strict priority: ceiling light, pillar or multilight
     * grid, floor, ceiling, pipes, openings to neighbouring rooms, interior air and chains, then
     * wall trims and finishes, corner columns, directional walls and plain wall.
     */
    private BlockState getStateAt(BlockPos pos) {
        if (!features.isEmpty()) {
            // One light at the ceiling's centre, found with integer halves: a size of 9 by 9 puts
            // it 4 blocks in from origin on x and z.
            if (features.contains(RoomFeature.LIGHT) && !features.contains(RoomFeature.NO_CEILING) && pos.getX() == origin.getX() - size.x / 2 && pos.getZ() == origin.getZ() - size.z / 2 && pos.getY() == origin.getY() + size().y) {
                return RoomFeature.LIGHT.getState();
            }
            // Grid positions are off every wall column, with even x and z offsets from origin;
            // offsets are 0 or negative, and Java's % keeps -4 % 2 at 0. Pillars fill the whole
            // column, floor and ceiling included, while multilights only replace the ceiling and
            // otherwise fall through.
            if ((features.contains(RoomFeature.PILLARS) || features.contains(RoomFeature.MULTILIGHT)) && (pos.getX() != origin.getX() && pos.getX() != origin.getX() - size.x) && (pos.getZ() != origin.getZ() && pos.getZ() != origin.getZ() - size.z) && (pos.getX() - origin.getX()) % 2 == 0 && (pos.getZ() - origin.getZ()) % 2 == 0){
                if (features.contains(RoomFeature.PILLARS))
                    return RoomFeature.PILLARS.getState();
                if (pos.getY() == origin.getY() + size.y && !features.contains(RoomFeature.NO_CEILING))
                    return RoomFeature.MULTILIGHT.getState();
            }
        }
        // Floor layer: NO_FLOOR wins over HARD_FLOOR, which wins over CARPET.
        if (pos.getY() == origin.getY()) {
            if (!features.isEmpty()) {
                if (features.contains(RoomFeature.NO_FLOOR))
                    return RoomFeature.NO_FLOOR.getState();
                if (features.contains(RoomFeature.HARD_FLOOR))
                    return RoomFeature.HARD_FLOOR.getState();
                if (features.contains(RoomFeature.CARPET))
                    return RoomFeature.CARPET.getDefaultState();
            }
            return RoomFeature.FLOOR.getState();
        }
        // Ceiling layer, with NO_CEILING winning over HARD_CEILING.
        if (pos.getY() == origin.getY() + size.y) {
            if (!features.isEmpty()) {
                if (features.contains(RoomFeature.NO_CEILING))
                    return RoomFeature.NO_CEILING.getState();
                if (features.contains(RoomFeature.HARD_CEILING))
                    return RoomFeature.HARD_CEILING.getState();
            }
            return RoomFeature.CEILING.getState();
        }
        // Pipes run in the column one in from the east wall: the whole z run at two above the
        // floor, and at three above only where z is origin.z.
        if (!features.isEmpty() && features.contains(RoomFeature.E_PIPES) && pos.getX() == origin.getX() - 1) {
            if (pos.getY() == origin.getY() + 2)
                return RoomFeature.E_PIPES.getDefaultState();
            if (pos.getY() == origin.getY() + 3 && pos.getZ() == origin.getZ())
                return RoomFeature.E_PIPES.getDefaultState();
        }
        // With connectRooms on, any non-corner position that getNeighborBlocks reports becomes
        // air, opening the wall into an adjoining room; the four corner columns are kept.
        if (RoomsConfig.get().connectRooms && (pos.getX() != origin.getX() - size.x || pos.getZ() != origin.getZ()) && (pos.getX() != origin.getX() || pos.getZ() != origin.getZ() - size.z) && (pos.getX() != origin.getX() || pos.getZ() != origin.getZ()) && (pos.getX() != origin.getX() - size.x || pos.getZ() != origin.getZ() - size.z)) {
            if (getNeighborBlocks().contains(pos))
                return RoomFeature.NONE.getState();
        }
        // Strictly inside all four wall planes: air, except the E_CHAINS row three above the floor
        // and one in from the east wall.
        if (pos.getZ() != origin.getZ() && pos.getZ() != origin.getZ() - size.z && pos.getX() != origin.getX() && pos.getX() != origin.getX() - size.x) {
            if (!features.isEmpty() && features.contains(RoomFeature.E_CHAINS) && pos.getX() == origin.getX() - 1 && pos.getY() == origin.getY() + 3) {
                return RoomFeature.E_CHAINS.getDefaultState();
            }
            return RoomFeature.NONE.getState();
        }
        // Only wall-plane positions reach here. Trims go by height first, then the first finish
        // found in the order MOSAIC, BAMBOO, GREEN, SMOOTH, LARGE_BRICKS covers the rest of the
        // wall, corners included, so corner columns and directional walls only show in rooms
        // without a finish.
        if (!features.isEmpty()) {
            if (features.contains(RoomFeature.BASEBOARDS) && pos.getY() == origin.getY() + 1)
                return RoomFeature.BASEBOARDS.getState();
            if (features.contains(RoomFeature.BASESTONE) && (pos.getY() == origin.getY() + 1 || pos.getY() == origin.getY() + size.y - 1))
                return RoomFeature.BASESTONE.getState();
            if (features.contains(RoomFeature.BASEBRICKS) && (pos.getY() == origin.getY() + 2 || pos.getY() == origin.getY() + size.y - 2))
                return RoomFeature.BASEBRICKS.getState();
            if (features.contains(RoomFeature.MOSAIC))
                return RoomFeature.MOSAIC.getState();
            if (features.contains(RoomFeature.BAMBOO))
                return RoomFeature.BAMBOO.getState();
            if (features.contains(RoomFeature.GREEN))
                return RoomFeature.GREEN.getDefaultState();
            if (features.contains(RoomFeature.SMOOTH))
                return RoomFeature.SMOOTH.getState();
            if (features.contains(RoomFeature.LARGE_BRICKS))
                return RoomFeature.LARGE_BRICKS.getState();
            // Corner columns are plain WALL, ahead of the directional walls that cutRoom adds.
            if ((pos.getX() == origin.getX() - size.x && pos.getZ() == origin.getZ()) || (pos.getX() == origin.getX() && pos.getZ() == origin.getZ() - size.z) || (pos.getX() == origin.getX() && pos.getZ() == origin.getZ()) || (pos.getX() == origin.getX() - size.x && pos.getZ() == origin.getZ() - size.z))
                return RoomFeature.WALL.getState();
            // Directional walls mark cut sides: south is z = origin.z, east x = origin.x, west x =
            // origin.x - size.x, north z = origin.z - size.z.
            if (features.contains(RoomFeature.S_WALL) && pos.getZ() == origin.getZ())
                return RoomFeature.S_WALL.getState();
            if (features.contains(RoomFeature.E_WALL) && pos.getX() == origin.getX())
                return RoomFeature.E_WALL.getState();
            if (features.contains(RoomFeature.W_WALL) && pos.getX() == origin.getX() - size.x)
                return RoomFeature.W_WALL.getState();
            if (features.contains(RoomFeature.N_WALL) && pos.getZ() == origin.getZ() - size.z)
                return RoomFeature.N_WALL.getState();
        }
        return RoomFeature.WALL.getState();
    }
    /**
     * Collects wall-face positions of this room, from the floor up to one below the ceiling, whose
     * outward neighbour lies inside one of the rooms in the three RoomsController lists, skipping
     * the room the outer loop is on. The list is rebuilt on every call and can hold a position
     * more than once.
     */
    private List<BlockPos> getNeighborBlocks() {
        List<BlockPos> neighborBlocks = new ArrayList<>();
        List<Room> allRooms = new ArrayList<>();
        allRooms.addAll(RoomsController.rooms);
        allRooms.addAll(RoomsController.newRooms);
        allRooms.addAll(RoomsController.completeRooms);
        for (Room room : RoomsController.rooms) {
            // South face, z = origin.z, tested against z + 1.
            for (BlockPos pos : BlockPos.betweenClosed(origin, origin.offset(size.x * -1, size.y - 1, 0))) {
                for (Room allRoom : allRooms) {
                    if (room != allRoom) {
                        if (allRoom.contains(pos.relative(Direction.SOUTH)))
                            neighborBlocks.add(pos.immutable());
                    }
                }
            }
            // East face, x = origin.x, tested against x + 1.
            for (BlockPos pos : BlockPos.betweenClosed(origin, origin.offset(0, size.y - 1, size.z * -1))) {
                for (Room allRoom : allRooms) {
                    if (room != allRoom) {
                        if (allRoom.contains(pos.relative(Direction.EAST)))
                            neighborBlocks.add(pos.immutable());
                    }
                }
            }
            // North face, z = origin.z - size.z, tested against z - 1.
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(0, 0, size.z * -1), origin.offset(size.x * -1, size.y - 1, size.z * -1))) {
                for (Room allRoom : allRooms) {
                    if (room != allRoom) {
                        if (allRoom.contains(pos.relative(Direction.NORTH)))
                            neighborBlocks.add(pos.immutable());
                    }
                }
            }
            // West face, x = origin.x - size.x, tested against x - 1.
            for (BlockPos pos : BlockPos.betweenClosed(origin.offset(size.x * -1, 0, 0), origin.offset(size.x * -1, size.y - 1, size.z * -1))) {
                for (Room allRoom : allRooms) {
                    if (room != allRoom) {
                        if (allRoom.contains(pos.relative(Direction.WEST)))
                            neighborBlocks.add(pos.immutable());
                    }
                }
            }
        }
        return neighborBlocks;
    }

    /**
     * A candidate box fits when none of its positions, floor to ceiling inclusive, is inside any
     * room in the three lists or out of bounds. The bounds test runs inside the per-room loop, so
     * with all three lists empty the result is true without any bounds check.
     */
    private static boolean canFit(BlockPos origin, Size roomSize) {
        List<Room> allRooms = new ArrayList<>();
        allRooms.addAll(RoomsController.rooms);
        allRooms.addAll(RoomsController.newRooms);
        allRooms.addAll(RoomsController.completeRooms);
        for (Room room : allRooms) {
            for (BlockPos pos : BlockPos.betweenClosed(origin, origin.offset(roomSize.x * -1, roomSize.y, roomSize.z * -1))) {
                if (room.contains(pos.immutable()) || !isWithinBounds(pos.immutable())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Inclusive square of half-width areaFromCenter + 1 around RoomsController.center on x and z:
     * center x 0 with areaFromCenter 100 allows x from -101 to 101. Height is limited only below,
     * at -64.
     */
    private static boolean isWithinBounds(BlockPos pos) {
        if (pos.getX() < RoomsController.center.getX() - RoomsConfig.get().areaFromCenter - 1 || pos.getX() > RoomsController.center.getX() + RoomsConfig.get().areaFromCenter + 1 || pos.getZ() < RoomsController.center.getZ() - RoomsConfig.get().areaFromCenter - 1 || pos.getZ() > RoomsController.center.getZ() + RoomsConfig.get().areaFromCenter + 1 || pos.getY() < -64) {
            return false;
        } else
            return true;
    }
}
