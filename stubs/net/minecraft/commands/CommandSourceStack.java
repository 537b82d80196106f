// Stand-in for Minecraft, written for this project.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

import java.util.function.Supplier;

/**
 * Who runs a command: a player, or the server itself when the player is null.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissions = new PermissionSet(permissionLevel);
    }

    /**
     * The broadcast flag is ignored here: the reply always goes to the server, where Minecraft
     * also relays broadcast replies to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        server.sendMessage(message.get());
    }

    public void sendFailure(Component message) {
        server.sendMessage(message);
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }
}
