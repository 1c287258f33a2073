// Stand-in for Minecraft 1.21.1: the blocks the mod and the launcher name.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block GRASS_BLOCK = new Block();
    public static final Block MOSS_BLOCK = new Block();
    public static final Block WATER = new Block();
    /**
     * Only LEAVES here, while Minecraft's replaceable_by_trees tag also includes the leaves.
     */
    public static final Block OAK_LEAVES = new Block(BlockTags.LEAVES);

    private Blocks() {
    }
}
