// Stand-in for Minecraft 1.21.1: the key of a registry entry (a dimension, a biome).
package net.minecraft.resources;

/**
 * Keeps no registry, so keys of different registries that share a location are equal here, unlike
 * in Minecraft.
 */
public record ResourceKey<T>(ResourceLocation location) {
}
