// Stand-in for Minecraft 1.21.1: a block type with its tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    final Set<TagKey<Block>> tags;
    private final BlockState state = new BlockState(this);

    @SafeVarargs
    public Block(TagKey<Block>... tags) {
        // Here tags are fixed; Minecraft loads them from data.
        this.tags = Set.of(tags);
    }

    public BlockState defaultBlockState() {
        return state;
    }

    public boolean hasTag(TagKey<Block> tag) {
        return tags.contains(tag);
    }
}
