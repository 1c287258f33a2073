// Stand-in for Minecraft 1.21.1: the block tags the mod reads.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> LEAVES = TagKey.of("leaves");
    public static final TagKey<Block> REPLACEABLE_BY_TREES = TagKey.of("replaceable_by_trees");
    public static final TagKey<Block> FLOWERS = TagKey.of("flowers");

    private BlockTags() {
    }
}
