// Stand-in for Minecraft 1.21.1 (Blaze3D): draws a mesh once; here it records how many vertices it drew and the last mesh.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    public static int drawnVertices;
    public static MeshData lastMesh;

    private BufferUploader() {
    }

    public static void drawWithShader(MeshData mesh) {
        drawnVertices += mesh.vertexCount();
        lastMesh = mesh;
    }
}
