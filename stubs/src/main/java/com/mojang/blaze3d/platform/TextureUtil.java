// Stand-in for Minecraft 1.21.1 (Blaze3D): texture ids, handed on to LWJGL.
package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL11;

public final class TextureUtil {
    private TextureUtil() {
    }

    public static int generateTextureId() {
        return GL11.glGenTextures();
    }
}
