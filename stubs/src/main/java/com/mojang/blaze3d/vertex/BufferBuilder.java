// Stand-in for Minecraft 1.21.1 (Blaze3D): collects the vertices of a mesh.
package com.mojang.blaze3d.vertex;

import java.util.Arrays;

public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private int vertices;
    private float[] positions = new float[96];

    public BufferBuilder(VertexFormat.Mode mode) {
        this.mode = mode;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        if (positions.length < vertices * 3 + 3) {
            positions = Arrays.copyOf(positions, positions.length * 2);
        }
        positions[vertices * 3] = x;
        positions[vertices * 3 + 1] = y;
        positions[vertices * 3 + 2] = z;
        vertices++;
        return this;
    }

    @Override
    public VertexConsumer setColor(float r, float g, float b, float a) {
        // Color is dropped in this stub, unlike Minecraft's builder, which stores it with the
        // vertex.
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices == 0) {
            throw new IllegalStateException("BufferBuilder was empty");
        }
        return new MeshData(mode, vertices, Arrays.copyOf(positions, vertices * 3));
    }
}
