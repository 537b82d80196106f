// Stand-in for Minecraft, written for this project.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * Filled by Blocks as it loads.
     */
    public static final Registry<Block> BLOCK = new Registry<>();
}
