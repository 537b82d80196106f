/*
 * Drives the spreadrooms commands through a test server from ServerHarness and checks the replies,
 * placed blocks, world border and the static lists and fields of RoomsController. Each test builds
 * a server with newServer and sends commands. They go as the player through runCommand, or as the
 * console or a lower-permission source through performPrefixedCommand, and tick advances time.
 * Replies are read with lastMessage or by searching getMessages. Because the defaults hook writes
 * an empty config first, every test runs on default settings, where a pass comes once every 20
 * ticks.
 */
package cool.place;

import static cool.place.ServerHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import cool.place.common.RoomsConfig;
import cool.place.common.RoomsController;

import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * The commands, with the default timing: a pass every 20 ticks.
 */
class CommandsTest {
    /**
     * Where start puts the first room when the player stays at x 0, z 0. The room sits the default
     * areaFromCenter of 100 east and south of the player, at height -64.
     */
    private static final BlockPos ORIGIN = new BlockPos(100, -64, 100);

    @BeforeEach
    void defaults() throws Exception {
        // An empty JSON object leaves every setting at its default, so a config written by an
        // earlier test cannot carry over.
        writeConfig("{}");
    }

    @Test
    void startMarksOutTheAreaFromThePlayer() {
        MinecraftServer server = newServer();
        server.runCommand("/tp 10 70 -5");
        server.runCommand("spreadrooms start");
        assertTrue(server.getMessages().contains("They spread."));
        // Player at 10, -5 plus 100 on each axis gives 110, 95, and the floor block is already
        // there before any tick.
        assertEquals("minecraft:brown_mushroom_block", block(level(server), new BlockPos(110, -64, 95)));
        ServerLevel level = level(server);
        // The border is centred on the player, not on the first room, and its size of 200 is twice
        // the default areaFromCenter.
        assertEquals(10, level.borderCenterX);
        assertEquals(-5, level.borderCenterZ);
        assertEquals(200, level.borderSize);

        // A second start while spreading is refused instead of restarting.
        server.runCommand("spreadrooms start");
        assertEquals("They have already begun.", lastMessage(server));
    }

    @Test
    void timedSpreadPlacesNothingBeforeTimeToSpread() {
        MinecraftServer server = newServer();
        server.runCommand("spreadrooms start");
        // Start places one block at once and the first pass lands on tick 20: still one block
        // after 19 ticks, two after the 20th.
        tick(server, 19);
        assertEquals(1, level(server).getBlocks().size());
        tick(server, 1);
        assertEquals(2, level(server).getBlocks().size());
    }

    @Test
    void stopPausesAndStartResumesOnTheSameOrigin() {
        MinecraftServer server = newServer();
        server.runCommand("spreadrooms stop");
        assertEquals("They have not begun.", lastMessage(server));

        server.runCommand("spreadrooms start");
        tick(server, 60);
        server.runCommand("spreadrooms stop");
        assertEquals("They cease.", lastMessage(server));
        // A copy, so later changes to the level's map cannot alter the snapshot being compared.
        var before = new HashMap<>(level(server).getBlocks());
        tick(server, 200);
        assertEquals(before, level(server).getBlocks());

        // Resuming after the player moves to 30, 30 keeps the first origin and the border at 0, so
        // stop only pauses and leaves them in place.
        server.runCommand("tp 30 64 30");
        server.runCommand("spreadrooms start");
        assertEquals(ORIGIN, RoomsController.origin);
        assertEquals(0, level(server).borderCenterX);
        tick(server, 20);
        // One pass after resuming adds exactly one block, so spreading continues from where it
        // stopped.
        assertEquals(before.size() + 1, level(server).getBlocks().size());
    }

    @Test
    void resetIsRefusedWhileSpreadingAndThenClearsEverything() {
        MinecraftServer server = newServer();
        server.runCommand("tp 10 70 -5");
        server.runCommand("spreadrooms start");
        tick(server, 100);
        server.runCommand("spreadrooms reset");
        assertEquals("Cannot reset while rooms are spreading.", lastMessage(server));
        // The refused reset leaves the rooms in place.
        assertFalse(RoomsController.rooms.isEmpty());

        server.runCommand("spreadrooms stop");
        server.runCommand("spreadrooms reset");
        assertTrue(server.getMessages().contains("All rooms removed, worldborder reset."));
        assertTrue(RoomsController.rooms.isEmpty() && RoomsController.newRooms.isEmpty() && RoomsController.completeRooms.isEmpty());
        assertNull(RoomsController.origin);
        ServerLevel level = level(server);
        assertEquals(0, level.borderCenterX);
        assertEquals(0, level.borderCenterZ);
        // After reset the border is back at centre 0, 0 with this size.
        assertEquals(29999984, level.borderSize);
    }

    @Test
    void reloadIsRefusedWhileSpreadingAndThenChangesTheBlocksPlaced() throws Exception {
        MinecraftServer server = newServer();
        server.runCommand("spreadrooms start");
        writeConfig("{\"featureStates\": {\"FLOOR\": \"minecraft:birch_planks\"}}");
        // The new FLOOR was written while spreading, so this reload is refused and the file is not
        // read yet.
        server.runCommand("spreadrooms reload");
        assertEquals("Cannot reload config while rooms are spreading.", lastMessage(server));

        server.runCommand("spreadrooms stop");
        server.runCommand("spreadrooms reload");
        assertEquals("Config reloaded.", lastMessage(server));
        server.runCommand("spreadrooms start");
        // Start still marks the origin with brown_mushroom_block after FLOOR is reloaded as birch
        // planks. The first pass, 20 ticks later, replaces it with the configured floor.
        assertEquals("minecraft:brown_mushroom_block", block(level(server), ORIGIN));
        tick(server, 20);
        assertEquals("minecraft:birch_planks", block(level(server), ORIGIN));
    }

    @Test
    void debugCommandsReportTheRooms() {
        MinecraftServer server = newServer();
        server.runCommand("spreadrooms debug rooms_count");
        assertEquals("They have not begun.", lastMessage(server));
        server.runCommand("spreadrooms debug rooms_ticking");
        assertEquals("They have not begun.", lastMessage(server));

        server.runCommand("spreadrooms start");
        server.runCommand("spreadrooms debug rooms_count");
        // Just after start the only room is the origin room, ticking, with none queued or done.
        assertEquals("Ticking rooms: 1. New rooms: 0. Completed rooms: 0.", lastMessage(server));
        server.runCommand("spreadrooms debug rooms_ticking");
        // The list prints rooms in the form Room[origin=...], so the text starts with the origin
        // room's position.
        assertTrue(lastMessage(server).startsWith("Ticking rooms: [Room[origin=" + ORIGIN), lastMessage(server));
    }

    @Test
    void theConsoleStopsResetsAndReloadsButCannotStart() throws Exception {
        MinecraftServer server = newServer();
        CommandSourceStack console = server.createCommandSourceStack();
        // The console has no player to measure from, so start is refused and nothing begins, while
        // stop, reload and reset work from it below.
        server.getCommands().performPrefixedCommand(console, "spreadrooms start");
        assertEquals("They spread only from a player.", lastMessage(server));
        assertFalse(RoomsController.begun);

        server.runCommand("spreadrooms start");
        server.getCommands().performPrefixedCommand(console, "spreadrooms stop");
        assertFalse(RoomsController.begun);
        writeConfig("{\"areaFromCenter\": 7}");
        server.getCommands().performPrefixedCommand(console, "spreadrooms reload");
        assertEquals(7, RoomsConfig.get().areaFromCenter);
        server.getCommands().performPrefixedCommand(console, "spreadrooms reset");
        assertTrue(RoomsController.rooms.isEmpty());
        assertNull(RoomsController.origin);
    }

    @Test
    void onlyTheOwnerMayRunTheCommands() {
        MinecraftServer server = newServer();
        // A source for the player at permission level 2 is not enough: start places nothing, sets
        // nothing and sends no success reply.
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server, server.getPlayer(), 2), "spreadrooms start");
        assertFalse(RoomsController.begun);
        assertTrue(level(server).getBlocks().isEmpty());
        assertFalse(server.getMessages().contains("They spread."));
    }
}
