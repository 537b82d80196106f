// Stand-in for Minecraft, written for this project.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Runs command lines: the vanilla worldborder, tp and stop here, all others through the dispatcher.
 */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public enum CommandSelection {
        DEDICATED
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Runs a line with or without its leading slash; an error goes to the source as a message.
     */
    public void performPrefixedCommand(CommandSourceStack source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        String[] words = command.trim().split(" +");
        try {
            // These three run here with no permission check, unlike Minecraft, where they are
            // dispatcher commands that need operator level.
            switch (words[0]) {
                case "worldborder" -> worldborder(source, words);
                case "tp" -> {
                    // tp always moves the server's player whatever the source, flooring to whole
                    // blocks, where Minecraft moves the source entity to the exact coordinates.
                    BlockPos pos = new BlockPos((int) Math.floor(number(words, 1)), (int) Math.floor(number(words, 2)), (int) Math.floor(number(words, 3)));
                    source.getServer().getPlayer().teleportTo(pos);
                    source.sendSuccess(() -> Component.literal("Teleported to " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ()), true);
                }
                case "stop" -> {
                    source.sendSuccess(() -> Component.literal("Stopping the server"), true);
                    source.getServer().stop();
                }
                default -> dispatcher.execute(command, source);
            }
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private static void worldborder(CommandSourceStack source, String[] words) throws CommandSyntaxException {
        ServerLevel level = source.getServer().getLevel(Level.OVERWORLD);
        String action = words.length > 1 ? words[1] : "";
        if (action.equals("center")) {
            level.borderCenterX = number(words, 2);
            level.borderCenterZ = number(words, 3);
            source.sendSuccess(() -> Component.literal("Set the center of the world border to " + words[2] + ", " + words[3]), true);
        } else if (action.equals("set")) {
            level.borderSize = number(words, 2);
            source.sendSuccess(() -> Component.literal("Set the world border to " + words[2] + " block(s) wide"), true);
        } else {
            throw new CommandSyntaxException("Usage: worldborder center <x> <z> | worldborder set <size>");
        }
    }

    private static double number(String[] words, int index) throws CommandSyntaxException {
        try {
            return Double.parseDouble(words[index]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            throw new CommandSyntaxException("Expected a number: " + String.join(" ", words));
        }
    }
}
