// Stand-in for Minecraft 1.21.1 (Blaze3D): keeps the shader colour; blend and depth state go to GL.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.lwjgl.opengl.GL11;

public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {
    }

    /**
     * The shader is fetched but not kept as current, unlike Minecraft, which stores it for later
     * draws.
     */
    public static void setShader(Supplier<ShaderInstance> supplier) {
        supplier.get();
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }

    public static float[] getShaderColor() {
        return SHADER_COLOR;
    }

    public static void enableBlend() {
        GL11.glEnable(GL11.GL_BLEND);
    }

    public static void disableBlend() {
        GL11.glDisable(GL11.GL_BLEND);
    }

    public static void blendFunc(int sourceFactor, int destFactor) {
        GL11.glBlendFunc(sourceFactor, destFactor);
    }

    public static void defaultBlendFunc() {
        blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    public static void depthMask(boolean flag) {
        GL11.glDepthMask(flag);
    }
}
