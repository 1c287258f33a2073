// Stand-in for Minecraft 1.21.1: the camera, reduced to what it is in.
package net.minecraft.client;

import net.minecraft.world.level.material.FogType;

public class Camera {
    public FogType fluid = FogType.NONE;

    public FogType getFluidInCamera() {
        return fluid;
    }
}
