// Stand-in for Minecraft 1.21.1: the lightmap, reduced to the brightness of a light level.
package net.minecraft.client.renderer;

import net.minecraft.util.Mth;
import net.minecraft.world.level.dimension.DimensionType;

public class LightTexture {
    /** Packed full block and sky light. */
    public static final int FULL_BRIGHT = 0xF000F0;

    /** 0 at level 0 to 1 at level 15, raised by the dimension's ambient light. */
    public static float getBrightness(DimensionType dimensionType, int lightLevel) {
        float f = lightLevel / 15.0F;
        // Squares the fraction, while Minecraft uses f / (4 - 3f), so middle levels come out
        // different.
        return Mth.lerp(dimensionType.ambientLight(), f * f, 1.0F);
    }
}
