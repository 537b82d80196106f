// Stand-in for Minecraft, written for this project.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;

/**
 * A block position only; Minecraft's player is a full living entity.
 */
public class Player {
    private BlockPos position;

    public Player(BlockPos position) {
        this.position = position;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void teleportTo(BlockPos position) {
        this.position = position;
    }
}
