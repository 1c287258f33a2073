/*
 * Rewrites one lightmap pixel for the night. `apply` bails out unless `NightModel.active` holds
 * and there is night or an adaptation gain above 1. It then measures how much of the pixel's luma
 * comes from the sky and turns that share into a cut. The cut is passed, with `NightModel`'s tint,
 * sky scale and gain, to `transform`, which builds the colour. The same cut sets the gamma
 * multiplier kept in a static field for `gammaMul()`.
 */
package dev.evvovex.core;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/**
 * The night transform of the lightmap: tints and scales the sky light, lifts the floor, and
 * captures a gamma multiplier for the frame.
 */
public final class EvvoVexLightmap {
    /** Lowest value written to a lightmap channel. */
    private static final float MIN_LIGHT = 0.001f;

    private EvvoVexLightmap() {
    }

    /**
     * Shared static rewritten by every `apply` call, so after a lightmap pass it holds the value
     * from the last pixel processed.
     */
    private static float gammaMul = 1.0f;

    /** Gamma multiplier captured by the last apply; 1.0 while inactive. */
    public static float gammaMul() {
        return gammaMul;
    }

    /**
     * Applies the per-frame night transform on one lightmap pixel.
     *
     * @param level       the client level
     * @param partialTick render tick (0..1)
     * @param skyDarken   vanilla sky darkening
     * @param flicker     block light flicker
     * @param skyLight    vanilla sky light brightness of the pixel
     * @param blockLevel  block light level of the pixel
     * @param skyLevel    sky light level of the pixel
     * @param colors      receives the resulting color
     */
    public static void apply(
        ClientLevel level, float partialTick, float skyDarken, float flicker, float skyLight,
        int blockLevel, int skyLevel, Vector3f colors
    ) {
        // Reset first so every bail-out below leaves 1.0, with `colors` left untouched.
        gammaMul = 1.0f;
        if (!NightModel.active(level)) {
            return;
        }
        float night = NightModel.nightness(level, partialTick);
        float gain = NightModel.gain();
        if (night <= 0.0f && gain <= 1.0f) {
            return;
        }

        float blockBrightness = LightTexture.getBrightness(level.dimensionType(), blockLevel);
        // Equals 0.65*`skyDarken` + 0.35, the red/green factor of the vanilla sky colour.
        float skyMix = Mth.lerp(0.35f, skyDarken, 1.0f);
        // Red and green carry the sky mix, blue stays at full sky light.
        float vanillaSkyY = (NightModel.PR + NightModel.PG) * skyMix * skyLight + NightModel.PB * skyLight;
        float lit = blockBrightness * flicker;
        // Luma of the same block colour curve `transform` builds, so the sky share below matches
        // the colour written.
        float blockY = NightModel.PR * lit
                + NightModel.PG * (lit * ((lit * 0.6f + 0.4f) * 0.6f + 0.4f))
                + NightModel.PB * (lit * (lit * lit * 0.6f + 0.4f));
        float fade = 1.0f - NightModel.flash(level, partialTick);
        // Sky share of luma, scaled by night and reduced by a flash; e.g. night 1, no flash,
        // `vanillaSkyY` 0.3, `blockY` 0.1 gives 0.75, and a pixel without sky light gives 0. The
        // 0.0001 avoids dividing by zero on a black pixel.
        float cut = night * fade * vanillaSkyY / (vanillaSkyY + blockY + 0.0001f);
        // Example: `gammaCut` 0.4 with cut 0.75 gives 0.7.
        gammaMul = 1.0f - EvvoVexConfig.gammaCut() * cut;
        transform(
            blockBrightness,
            skyDarken,
            flicker,
            skyLight,
            night * EvvoVexConfig.tintStrength(),
            NightModel.skyScale(level, partialTick),
            gain,
            Minecraft.getInstance().gameRenderer.getDarkenWorldAmount(partialTick),
            1.0f - EvvoVexConfig.liftCut() * cut,
            colors
        );
    }

    /**
     * Pure, GL-free part of {@link #apply} minus the bail-outs.
     */
    static void transform(
        float blockBrightness, float skyDarken, float flicker, float skyLight, float tint,
        float skyScale, float gain, float darken, float liftK, Vector3f colors
    ) {
        // Block colour leans red; for lit 0.5: red 0.5, green 0.5*(0.7*0.6+0.4)=0.41, blue
        // 0.5*(0.15+0.4)=0.275.
        float lit = blockBrightness * flicker;
        float blockR = lit;
        float blockG = lit * ((lit * 0.6f + 0.4f) * 0.6f + 0.4f);
        float blockB = lit * (lit * lit * 0.6f + 0.4f);

        float skyMix = Mth.lerp(0.35f, skyDarken, 1.0f);
        // Moves the vanilla sky colour (`skyMix`, `skyMix`, 1) toward `NIGHT_TINT` by the tint
        // amount.
        float tintR = Mth.lerp(tint, skyMix, NightModel.NIGHT_TINT.x);
        float tintG = Mth.lerp(tint, skyMix, NightModel.NIGHT_TINT.y);
        float tintB = Mth.lerp(tint, 1.0f, NightModel.NIGHT_TINT.z);
        // `skyScale` darkens the sky light and the adaptation gain wins part of it back, at most
        // up to its cap.
        float sky = skyLight * skyScale * gain;
        float r = blockR + tintR * sky;
        float g = blockG + tintG * sky;
        float b = blockB + tintB * sky;
        // Pulls each channel 4% of the way toward 0.75, weakened by `liftK`; e.g. r 0.05 with
        // `liftK` 1 becomes 0.078.
        r += (0.75f - r) * 0.04f * liftK;
        g += (0.75f - g) * 0.04f * liftK;
        b += (0.75f - b) * 0.04f * liftK;

        // At darken 1, red drops to 70% and green and blue to 60%.
        if (darken > 0.0f) {
            r += (r * 0.7f - r) * darken;
            g += (g * 0.6f - g) * darken;
            b += (b * 0.6f - b) * darken;
        }
        // The floor keeps every channel strictly above zero.
        colors.set(Math.max(r, MIN_LIGHT), Math.max(g, MIN_LIGHT), Math.max(b, MIN_LIGHT));
    }
}
