// Stand-in for Minecraft 1.21.1 (Blaze3D): draws a mesh once; here it records how many vertices it drew.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    public static int drawnVertices;

    private BufferUploader() {
    }

    public static void drawWithShader(MeshData mesh) {
        drawnVertices += mesh.vertexCount();
    }
}
