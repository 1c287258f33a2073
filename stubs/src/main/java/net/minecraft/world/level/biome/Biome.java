// Stand-in for Minecraft 1.21.1: a biome, reduced to its temperature.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    private final float temperature;

    public Biome(float temperature) {
        this.temperature = temperature;
    }

    public float getBaseTemperature() {
        return temperature;
    }

    /**
     * Ignores pos, while Minecraft first adjusts the temperature for the block's height.
     */
    public boolean coldEnoughToSnow(BlockPos pos) {
        return temperature < 0.15F;
    }
}
