// Stand-in for Minecraft 1.21.1: a dimension's render effects, reduced to the forced-bright lightmap flag.
package net.minecraft.client.renderer;

public class DimensionSpecialEffects {
    private final boolean forceBrightLightmap;

    public DimensionSpecialEffects(boolean forceBrightLightmap) {
        this.forceBrightLightmap = forceBrightLightmap;
    }

    public boolean forceBrightLightmap() {
        return forceBrightLightmap;
    }
}
