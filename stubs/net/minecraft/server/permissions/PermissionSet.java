// Stand-in for Minecraft, written for this project.
package net.minecraft.server.permissions;

/**
 * What a command source may do: every permission up to its level.
 */
public record PermissionSet(int level) {
    public boolean hasPermission(int permission) {
        return level >= permission;
    }
}
