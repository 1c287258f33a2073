// Stand-in for Minecraft 1.21.1: the biome tags the mod reads.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> IS_FOREST = TagKey.of("is_forest");
    public static final TagKey<Biome> IS_JUNGLE = TagKey.of("is_jungle");
    public static final TagKey<Biome> IS_RIVER = TagKey.of("is_river");

    private BiomeTags() {
    }
}
