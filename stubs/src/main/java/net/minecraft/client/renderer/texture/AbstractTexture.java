// Stand-in for Minecraft 1.21.1: a GL texture.
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture {
    protected int id = -1;

    /**
     * Stays -1 until set, while Minecraft allocates a GL texture id on the first call.
     */
    public int getId() {
        return id;
    }

    public abstract void load(ResourceManager resourceManager) throws IOException;
}
