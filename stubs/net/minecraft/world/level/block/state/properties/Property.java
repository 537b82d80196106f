// Stand-in for Minecraft, written for this project.
package net.minecraft.world.level.block.state.properties;

/**
 * A named property that a block state sets, such as a chain's axis.
 */
public record Property<T>(String name) {}
