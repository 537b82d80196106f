/*
 * Each enum constant names one kind of room part and holds a built-in block state. getState
 * instead looks up a block id by constant in RoomsConfig's featureStates and returns that block's
 * plain default state. RoomsConfig.load seeds any missing entry from getDefaultState, so the
 * built-in states act only as fallbacks for the config.
 */
package cool.place.common;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.state.BlockState;

public enum RoomFeature {
    WALL(Blocks.STRIPPED_BIRCH_LOG.defaultBlockState()),
    FLOOR(Blocks.BROWN_MUSHROOM_BLOCK.defaultBlockState()),
    CEILING(Blocks.SMOOTH_STONE.defaultBlockState()),
    LIGHT(Blocks.OCHRE_FROGLIGHT.defaultBlockState()),
    MULTILIGHT(Blocks.OCHRE_FROGLIGHT.defaultBlockState()),
    PILLARS(Blocks.STRIPPED_BIRCH_LOG.defaultBlockState()),
    E_PIPES(Blocks.COPPER_BLOCK.waxed().exposed().defaultBlockState()),
    /**
     * The Z axis set here is kept only by getDefaultState; getState returns the configured block's
     * default state, so properties set on these built-in states are not carried over.
     */
    E_CHAINS(Blocks.COPPER_CHAIN.waxed().exposed().defaultBlockState().setValue(ChainBlock.AXIS, Direction.Axis.Z)),
    HARD_FLOOR(Blocks.STONE.defaultBlockState()),
    CARPET(Blocks.WOOL.brown().defaultBlockState()),
    HARD_CEILING(Blocks.STONE.defaultBlockState()),
    MOSAIC(Blocks.BAMBOO_MOSAIC.defaultBlockState()),
    BAMBOO(Blocks.STRIPPED_BAMBOO_BLOCK.defaultBlockState()),
    SMOOTH(Blocks.SMOOTH_SANDSTONE.defaultBlockState()),
    GREEN(Blocks.DYED_TERRACOTTA.green().defaultBlockState()),
    BASEBOARDS(Blocks.BIRCH_PLANKS.defaultBlockState()),
    BASEBRICKS(Blocks.TUFF_BRICKS.defaultBlockState()),
    BASESTONE(Blocks.SMOOTH_BASALT.defaultBlockState()),
    LARGE_BRICKS(Blocks.SMOOTH_STONE.defaultBlockState()),
    DOOR(Blocks.AIR.defaultBlockState()),
    W_WALL(Blocks.AIR.defaultBlockState()),
    S_WALL(Blocks.AIR.defaultBlockState()),
    N_WALL(Blocks.AIR.defaultBlockState()),
    E_WALL(Blocks.AIR.defaultBlockState()),
    NO_CEILING(Blocks.AIR.defaultBlockState()),
    NO_FLOOR(Blocks.AIR.defaultBlockState()),
    NONE(Blocks.AIR.defaultBlockState());

    private final BlockState state;

    RoomFeature(BlockState state) {
        this.state = state;
    }

    /**
     * Parses the configured id and looks it up in the block registry; orElseThrow throws
     * NoSuchElementException when no registered block has that id.
     */
    public BlockState getState() {
        return BuiltInRegistries.BLOCK
                .get(Identifier.parse(RoomsConfig.get().featureStates.get(this)))
                .orElseThrow()
                .value()
                .defaultBlockState();
    }

    /**
     * Used by RoomsConfig.load to fill in featureStates entries that the config file lacks.
     */
    public BlockState getDefaultState() {
        return state;
    }
}
