// Stand-in for Minecraft, written for this project.
package net.minecraft.server.permissions;

/**
 * Permission levels, from 0 for any player to 4 for the server's owner.
 */
public final class Permissions {
    public static final int COMMANDS_OWNER = 4;
}
