// Stand-in for Minecraft 1.21.1: a tag of blocks or biomes.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps no registry, so a block tag and a biome tag with the same path are equal here.
 */
public record TagKey<T>(ResourceLocation location) {
    static <T> TagKey<T> of(String path) {
        return new TagKey<>(ResourceLocation.withDefaultNamespace(path));
    }
}
