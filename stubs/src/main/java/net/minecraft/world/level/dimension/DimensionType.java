// Stand-in for Minecraft 1.21.1: the parts of a dimension type the mod reads.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

public record DimensionType(OptionalLong fixedTime, boolean hasSkyLight, float ambientLight) {
}
