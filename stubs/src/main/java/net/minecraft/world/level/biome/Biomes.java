// Stand-in for Minecraft 1.21.1: the biome keys the mod and the launcher name.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> FOREST = key("forest");
    public static final ResourceKey<Biome> SWAMP = key("swamp");
    public static final ResourceKey<Biome> MANGROVE_SWAMP = key("mangrove_swamp");

    private Biomes() {
    }

    private static ResourceKey<Biome> key(String path) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace(path));
    }
}
