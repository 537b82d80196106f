/*
 * Helpers shared by the test classes for writing the config, making a server, ticking it and
 * reading back blocks and replies. Tests call writeConfig before newServer, because newServer's
 * reload is what reads the file.
 */
package cool.place;

import cool.place.common.RoomsController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Starts the stand-in server as its main does, with the mod's state left over from an earlier test
 * cleared through the mod's own stop and reset commands.
 */
final class ServerHarness {
    /**
     * Relative, so it resolves against the working directory the tests run in.
     */
    static final Path CONFIG = Path.of("config/spreadrooms.json");

    static void writeConfig(String json) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, json);
    }

    static MinecraftServer newServer() {
        MinecraftServer server = new MinecraftServer();
        // Stop comes first because reset is refused while rooms are spreading.
        if (RoomsController.begun) {
            server.runCommand("spreadrooms stop");
        }
        server.runCommand("spreadrooms reset");
        server.runCommand("spreadrooms reload");
        // The cleanup commands leave replies; clearing them means lastMessage and contains see
        // only the test's own.
        server.getMessages().clear();
        return server;
    }

    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    static ServerLevel level(MinecraftServer server) {
        return server.getLevel(Level.OVERWORLD);
    }

    static String block(Level level, BlockPos pos) {
        return BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock()).toString();
    }

    static String lastMessage(MinecraftServer server) {
        // Throws if no message has been sent yet.
        return server.getMessages().getLast();
    }
}
