// Stand-in for Minecraft, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Blocks named by variant: each call adds a word before the base name, and the last call gives the
 * block registered under the whole name, such as waxed_exposed_copper.
 */
public record BlockFamily(String prefix, String base) {
    public BlockFamily waxed() {
        return new BlockFamily(prefix + "waxed_", base);
    }

    public Block exposed() {
        return variant("exposed_");
    }

    public Block brown() {
        return variant("brown_");
    }

    public Block green() {
        return variant("green_");
    }

    private Block variant(String word) {
        return BuiltInRegistries.BLOCK.get(Identifier.parse(prefix + word + base)).orElseThrow().value();
    }
}
