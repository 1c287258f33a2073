// Stand-in for Minecraft 1.21.1: the game renderer, reduced to what the mod reads.
package net.minecraft.client.renderer;

import net.minecraft.client.player.LocalPlayer;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance();
    /** How far the world is darkened (the wither boss darkens it); 0 here. */
    public float darkenWorldAmount;

    public float getDarkenWorldAmount(float partialTick) {
        return darkenWorldAmount;
    }

    /**
     * Returns the stored field, while Minecraft works it out from the effect's remaining duration.
     */
    public static float getNightVisionScale(LocalPlayer player, float partialTick) {
        return player.nightVisionScale;
    }

    public static ShaderInstance getPositionColorShader() {
        return POSITION_COLOR;
    }
}
