// Stand-in for Minecraft, written for this project.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(BlockPos position) {
        super(position);
    }
}
