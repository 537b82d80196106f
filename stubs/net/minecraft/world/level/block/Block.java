// Stand-in for Minecraft, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

import java.util.Map;

/**
 * A kind of block; its id is the one it is registered under.
 */
public class Block {
    /** The setBlock flags that tell neighbours and clients of a change. */
    public static final int UPDATE_ALL = 3;

    private final BlockState defaultState = new BlockState(this, Map.of());

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
