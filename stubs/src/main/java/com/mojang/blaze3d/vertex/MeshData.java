// Stand-in for Minecraft 1.21.1 (Blaze3D): a finished mesh, reduced to its mode, vertex count and positions (x, y, z each).
package com.mojang.blaze3d.vertex;

public record MeshData(VertexFormat.Mode mode, int vertexCount, float[] positions) {
}
