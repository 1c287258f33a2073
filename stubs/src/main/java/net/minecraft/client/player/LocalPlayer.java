// Stand-in for Minecraft 1.21.1: the player, with a position, effects, game mode and water vision.
package net.minecraft.client.player;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    public final Set<Holder<MobEffect>> effects = new HashSet<>();
    public boolean creative;
    public boolean spectator;
    public float waterVision;
    /** What night vision gives, 0..1 (it fades as the effect runs out). */
    public float nightVisionScale = 1.0F;
    private double x;
    private double y;
    private double z;

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    /**
     * The eye is always 1.62 above y and partialTick is ignored, while Minecraft uses the current
     * eye height and interpolates the position.
     */
    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(x, y + 1.62, z);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.contains(effect);
    }

    public float getWaterVision() {
        return waterVision;
    }

    public boolean isCreative() {
        return creative;
    }

    public boolean isSpectator() {
        return spectator;
    }
}
