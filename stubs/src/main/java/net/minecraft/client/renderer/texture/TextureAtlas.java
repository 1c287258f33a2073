// Stand-in for Minecraft 1.21.1: an atlas of named sprites (no pixels).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureAtlas extends AbstractTexture {
    public static final ResourceLocation LOCATION_PARTICLES = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
    private static final ResourceLocation MISSING = ResourceLocation.withDefaultNamespace("missingno");
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    /**
     * Takes the sprite names up front, while Minecraft's constructor takes the atlas location and
     * gets its sprites when the atlas is stitched.
     */
    public TextureAtlas(ResourceLocation... names) {
        for (ResourceLocation name : names) {
            sprites.put(name, new TextureAtlasSprite(name));
        }
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return sprites.getOrDefault(name, new TextureAtlasSprite(MISSING));
    }

    @Override
    public void load(ResourceManager resourceManager) {
    }
}
