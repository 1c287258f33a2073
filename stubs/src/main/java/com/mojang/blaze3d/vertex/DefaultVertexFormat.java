// Stand-in for Minecraft 1.21.1 (Blaze3D): the vertex layouts the mod uses.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    /**
     * Carries no vertex elements.
     */
    public static final VertexFormat POSITION_COLOR = new VertexFormat();

    private DefaultVertexFormat() {
    }
}
