// Stand-in for Minecraft, written for this project.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

/**
 * The server's world, with its world border.
 */
public class ServerLevel extends Level {
    public double borderCenterX = 0;
    public double borderCenterZ = 0;
    public double borderSize = 29999984;
}
