// Stand-in for Minecraft 1.21.1 (Blaze3D): GL state calls, handed on to LWJGL.
package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL11;

public final class GlStateManager {
    private GlStateManager() {
    }

    /**
     * Skips Minecraft's render-thread assertion.
     */
    public static void _pixelStore(int name, int value) {
        GL11.glPixelStorei(name, value);
    }
}
