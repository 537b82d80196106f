// Stand-in for Minecraft, written for this project.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.Level;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * A server with one overworld and one player, the owner, standing at (0, 64, 0). Making the first
 * one loads the mods, as Fabric does once per process.
 */
public class MinecraftServer {
    private static boolean modsLoaded = false;

    private final ServerLevel overworld = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(new BlockPos(0, 64, 0));
    private final Commands commands = new Commands();
    private final List<String> messages = new ArrayList<>();
    private boolean running = true;

    public MinecraftServer() {
        loadMods();
        CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), new CommandBuildContext(), Commands.CommandSelection.DEDICATED);
    }

    /**
     * Calls onInitialize on each "main" entrypoint of every fabric.mod.json on the classpath.
     */
    private static void loadMods() {
        if (modsLoaded) {
            return;
        }
        modsLoaded = true;
        try {
            Enumeration<URL> files = MinecraftServer.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has("main")) {
                        continue;
                    }
                    for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
                        ModInitializer mod = (ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                        mod.onInitialize();
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
    }

    /**
     * One tick: this world has no work of its own, so only END_SERVER_TICK fires.
     */
    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /**
     * Runs a line as a command of the player.
     */
    public void runCommand(String line) {
        commands.performPrefixedCommand(new CommandSourceStack(this, player, Permissions.COMMANDS_OWNER), line);
    }

    public ServerLevel getLevel(Identifier key) {
        return Level.OVERWORLD.equals(key) ? overworld : null;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, Permissions.COMMANDS_OWNER);
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * Prints a message sent to any source, and keeps it.
     */
    public void sendMessage(Component message) {
        System.out.println(message.text());
        messages.add(message.text());
    }

    public List<String> getMessages() {
        return messages;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Writes every block that is not air to world/blocks.txt, one "x y z id" line each.
     */
    public void stop() {
        running = false;
        File file = new File("world/blocks.txt");
        file.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            overworld.getBlocks().forEach((pos, state) -> out.println(pos.getX() + " " + pos.getY() + " " + pos.getZ() + " " + BuiltInRegistries.BLOCK.getKey(state.getBlock())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
