// Stand-in for Minecraft 1.21.1 (Blaze3D): a kept mesh; here it records how many vertices it drew.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class VertexBuffer {
    public static int drawnVertices;
    private MeshData mesh;

    public VertexBuffer(Usage usage) {
    }

    /**
     * Binds nothing, unlike Minecraft, which binds the buffer's GL vertex array.
     */
    public void bind() {
    }

    public static void unbind() {
    }

    public void upload(MeshData mesh) {
        this.mesh = mesh;
    }

    public void drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        if (mesh == null) {
            throw new IllegalStateException("nothing uploaded");
        }
        drawnVertices += mesh.vertexCount();
    }

    public void close() {
        mesh = null;
    }

    public enum Usage {
        STATIC, DYNAMIC
    }
}
