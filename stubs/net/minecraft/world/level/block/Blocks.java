// Stand-in for Minecraft, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * The blocks the mod names, each registered under its vanilla id.
 */
public final class Blocks {
    /**
     * Registers a plain Block under each vanilla id, with no block properties, so these blocks all
     * behave alike here, unlike Minecraft, where water, for one, is a LiquidBlock.
     */
    public static final Block AIR = register("air", new Block());
    public static final Block WATER = register("water", new Block());
    public static final Block STONE = register("stone", new Block());
    public static final Block SMOOTH_STONE = register("smooth_stone", new Block());
    public static final Block STRIPPED_BIRCH_LOG = register("stripped_birch_log", new Block());
    public static final Block BROWN_MUSHROOM_BLOCK = register("brown_mushroom_block", new Block());
    public static final Block OCHRE_FROGLIGHT = register("ochre_froglight", new Block());
    public static final Block BAMBOO_MOSAIC = register("bamboo_mosaic", new Block());
    public static final Block STRIPPED_BAMBOO_BLOCK = register("stripped_bamboo_block", new Block());
    public static final Block SMOOTH_SANDSTONE = register("smooth_sandstone", new Block());
    public static final Block BIRCH_PLANKS = register("birch_planks", new Block());
    public static final Block TUFF_BRICKS = register("tuff_bricks", new Block());
    public static final Block SMOOTH_BASALT = register("smooth_basalt", new Block());
    public static final Block WAXED_EXPOSED_COPPER = register("waxed_exposed_copper", new Block());
    public static final Block WAXED_EXPOSED_COPPER_CHAIN = register("waxed_exposed_copper_chain", new ChainBlock());
    public static final Block BROWN_WOOL = register("brown_wool", new Block());
    public static final Block GREEN_TERRACOTTA = register("green_terracotta", new Block());

    public static final BlockFamily COPPER_BLOCK = new BlockFamily("", "copper");
    public static final BlockFamily COPPER_CHAIN = new BlockFamily("", "copper_chain");
    public static final BlockFamily WOOL = new BlockFamily("", "wool");
    public static final BlockFamily DYED_TERRACOTTA = new BlockFamily("", "terracotta");

    private static Block register(String path, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("minecraft", path), block);
    }
}
