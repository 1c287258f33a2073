// Stand-in for Minecraft 1.21.1 (Blaze3D): a vertex layout and the primitive modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        /**
         * Only QUADS here.
         */
        QUADS
    }
}
