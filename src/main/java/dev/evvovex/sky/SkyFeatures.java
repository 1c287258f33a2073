/*
 * Listens for level-stage render events and acts only at the stage after the vanilla sky, and only
 * while a level exists and NightModel reports the night as active. It builds a celestial matrix
 * for the halo, keeps the plain view matrix for the meteors, and sets blend and depth state around
 * both draws. It then restores default blending and depth writes and resets the shader colour, so
 * later passes see the state they expect. onLevelUnload clears the meteor and halo state when the
 * level goes away.
 */
package dev.evvovex.sky;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.evvovex.core.NightModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

/**
 * The sky pass: right after the vanilla sky, while the night applies, draws the moon halo and the
 * meteors with additive blending and no depth writes.
 */
public final class SkyFeatures {

    @SubscribeEvent
    public void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
            return;
        }
        ClientLevel level = Minecraft.getInstance().level;
        // There is no level outside a world; in a world, nothing extra is drawn while the night is
        // inactive.
        if (level == null || !NightModel.active(level)) {
            return;
        }
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        Matrix4f viewPose = event.getModelViewMatrix();
        Matrix4f projection = event.getProjectionMatrix();
        // Turned as the vanilla sky turns the sun and moon, so the halo sits where the moon is.
        Matrix4f celestial = new Matrix4f(viewPose)
                .rotateY(-Mth.PI / 2f)
                .rotateX(level.getTimeOfDay(partialTick) * Mth.TWO_PI);

        RenderSystem.enableBlend();
        // Additive blending: source colour weighted by its alpha is added to the sky, so both
        // features can only brighten it.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        // Depth writes are off so these sky overlays leave the depth buffer to the world drawn
        // after them.
        RenderSystem.depthMask(false);
        MoonHalo.render(level, partialTick, celestial, projection);
        Meteors.render(level, partialTick, viewPose, projection);
        // State is put back to the defaults, and the shader colour is reset to white in case
        // either draw tinted it.
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    /** Forgets the cached meteor and frees the halo mesh. */
    public static void onLevelUnload() {
        Meteors.reset();
        MoonHalo.close();
    }
}
