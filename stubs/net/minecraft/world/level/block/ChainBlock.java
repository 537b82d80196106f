// Stand-in for Minecraft, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class ChainBlock extends Block {
    public static final Property<Direction.Axis> AXIS = new Property<>("axis");
}
