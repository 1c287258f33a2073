/*
 * Derives the night quantities from the level: a nightness envelope from the sun height, moon
 * light from phase, altitude and weather, and the sky level and sky scale these imply.
 * `tickAdaptation`, run with elapsed time, moves a static adapted log2 luminance toward the
 * luminance at the player. It also stores the gain that `gain()` hands to the lightmap transform
 * and to the pack texture. `appliesTo`, `active` and `packMode` gate those stages by config,
 * dimension, game mode and shader pack state. Adaptation resets whenever neither the mod's own
 * night nor pack mode runs.
 */
package dev.evvovex.core;

import dev.evvovex.compat.IrisCompat;
import dev.evvovex.compat.PackState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.joml.Vector3f;

/**
 * Night envelope, moon light and the eye-adaptation state shared by the night stages.
 *
 * <p>Eye adaptation holds a log2 luminance that follows the luminance at the player and scales
 * the sky light by {@code gain = 2^(K * (anchor - adapt))}, clamped to
 * [1, min(maxGain, 1 / skyScale)].</p>
 */
public final class NightModel {
    /** Sun height above which the night is nil. */
    private static final float NIGHT_START = -0.10f;
    /** Sun height below which the night is full. */
    private static final float NIGHT_FULL = -0.42f;

    private NightModel() {
    }

    /** Cosine of the time of day: 1 with the sun highest, -1 at midnight. */
    public static float sunHeight(ClientLevel level, float partialTick) {
        // Example: fraction 0 gives 1, 0.25 gives 0, 0.5 gives -1.
        float dayFraction = level.getTimeOfDay(partialTick);
        return Mth.cos(dayFraction * Mth.TWO_PI);
    }

    /**
     * 0 at dusk to 1 in deep night: a quintic smoothstep of the sun height between
     * {@link #NIGHT_START} and {@link #NIGHT_FULL}.
     */
    public static float nightness(ClientLevel level, float partialTick) {
        float height = sunHeight(level, partialTick);
        // t is 0 at height -0.10 and above and 1 at -0.42 and below; height -0.26 gives t 0.5 and,
        // by the polynomial, nightness 0.5.
        float t = Mth.clamp((NIGHT_START - height) / (NIGHT_START - NIGHT_FULL), 0.0f, 1.0f);
        // 6t^5-15t^4+10t^3 has zero first and second derivatives at both ends, so the night sets
        // in and ends without a visible kink.
        return t * t * t * (t * (t * 6.0f - 15.0f) + 10.0f);
    }

    /** Moon illumination per moon phase, full moon at phase 0. */
    private static final float[] MOON_ILLUM = {
            1.0f, 0.2265f, 0.0910f, 0.0263f, 0.00028f, 0.0263f, 0.0910f, 0.2265f,
    };

    /**
     * The phase illumination, bent by the <code>moonGamma</code> setting (identity at 1.0).
     */
    public static float moonIllumination(int phase) {
        // Out-of-range phases clamp to the first or last entry.
        float raw = MOON_ILLUM[Mth.clamp(phase, 0, 7)];
        float gamma = EvvoVexConfig.moonGamma();
        // Any gamma of 0.999 or more returns the table value unchanged; a smaller one lifts dim
        // phases, e.g. 0.0263 at gamma 0.5 becomes about 0.162.
        return gamma >= 0.999f ? raw : (float) Math.pow(raw, gamma);
    }

    /**
     * Gain of the moon light by its altitude sine {@code sinH}: the extinction times
     * {@code sinH}, 0 at or below the horizon.
     */
    public static float moonAltGain(float moonHeight) {
        float sinH = Mth.clamp(moonHeight, 0.0f, 1.0f);
        // Example: `sinH` 0.5 gives extinction about 0.78 and a gain of about 0.39.
        return (sinH <= 0.0f) ? 0.0f : moonExtinction(moonHeight) * sinH;
    }

    /**
     * Atmospheric extinction of the moon light at altitude sine {@code sinH}, relative to the
     * zenith; 0 at or below the horizon.
     */
    public static float moonExtinction(float moonHeight) {
        float sinH = Mth.clamp(moonHeight, 0.0f, 1.0f);
        // Dividing out nothing but subtracting `AIRMASS_ZENITH` makes the zenith value exactly
        // exp(0) = 1.
        return (sinH <= 0.0f) ? 0.0f : (float) Math.exp(-0.25 * (airmass(sinH) - AIRMASS_ZENITH));
    }

    /** Relative airmass at altitude sine {@code sinH}. */
    private static double airmass(float sinH) {
        // The formula needs the altitude in degrees; at `sinH` 0.5 that is 30 degrees and an
        // airmass of about 1.99.
        double hDeg = Math.toDegrees(Math.asin(sinH));
        return 1.0 / (sinH + 0.50572 * Math.pow(hDeg + 6.07995, -1.6364));
    }

    /** Airmass at the zenith. */
    private static final double AIRMASS_ZENITH = airmass(1.0f);

    /** Rec. 709 luma weights. */
    public static final float PR = 0.2126f;
    public static final float PG = 0.7152f;
    public static final float PB = 0.0722f;

    /** Attenuation of the moon by rain and thunder, from the configured optical depths. */
    public static float moonWeather(ClientLevel level, float partialTick) {
        float od = EvvoVexConfig.rainOpticalDepth() * level.getRainLevel(partialTick)
                + EvvoVexConfig.thunderOpticalDepth() * level.getThunderLevel(partialTick);
        // Example: no rain or thunder gives 1; an optical depth of 1 gives about 0.37.
        return (float) Math.exp(-od);
    }

    /**
     * Moon light: phase illumination times altitude gain times weather, with the moon taken
     * opposite the sun.
     */
    public static float moon(ClientLevel level, float partialTick) {
        // The moon height is the negated sun height, so at midnight (sun -1) the moon stands at
        // the zenith.
        return moonIllumination(level.getMoonPhase())
                * moonAltGain(-sunHeight(level, partialTick))
                * moonWeather(level, partialTick);
    }

    /** Night sky level: the configured floor, scaled by thunder, raised toward moonLevel by the moon. */
    public static float skyLevel(ClientLevel level, float partialTick) {
        float thunder = level.getThunderLevel(partialTick);
        // Thunder moves the floor factor from 1 to `stormFloorMul`; then e.g. floor 0.1,
        // `moonLevel` 0.3, moon 0.5 gives 0.2.
        float floor = EvvoVexConfig.floor() * Mth.lerp(thunder, 1.0f, EvvoVexConfig.stormFloorMul());
        return floor + (EvvoVexConfig.moonLevel() - floor) * moon(level, partialTick);
    }

    /** Sky light scale: 1 by day, {@link #skyLevel} at full night, back to 1 during a lightning flash. */
    public static float skyScale(ClientLevel level, float partialTick) {
        // Example: nightness 1 and `skyLevel` 0.2 give 0.2; a full flash brings it back to 1.
        float night = Mth.lerp(nightness(level, partialTick), 1.0f, skyLevel(level, partialTick));
        return Mth.lerp(flash(level, partialTick), night, 1.0f);
    }

    /** Lightning flash amount, 0..1. */
    public static float flash(ClientLevel level, float partialTick) {
        // The flash time counts ticks; 1 with partial tick 0.3 gives 0.7, 2 or more gives 1.
        return Mth.clamp(level.getSkyFlashTime() - partialTick, 0.0f, 1.0f);
    }

    /** GLSL smoothstep (t*t*(3-2t)). */
    public static float smoothstep(float edge0, float edge1, float x) {
        // Example: `smoothstep(0, 1, 0.25)` = 0.0625 * 2.5 = 0.15625.
        float t = Mth.clamp((x - edge0) / (edge1 - edge0), 0.0f, 1.0f);
        return t * t * (3.0f - 2.0f * t);
    }

    /** Sky light color at full night tint. */
    public static final Vector3f NIGHT_TINT = new Vector3f(0.28f, 0.5394f, 1.0f);
    /**
     * ln 2 turns a half-life into an exponential rate.
     */
    private static final float LN2 = 0.6931472f;
    /** Offset added to the luminance before its log2. */
    private static final float DARK_LIGHT = 0.001f;
    /** Luminance the adaptation is anchored to; also the fallback with no player. */
    private static final float VANILLA_NIGHT_LUMINANCE = 0.1242f;
    /** log2 of the anchor luminance. */
    private static final float LOG2_L_ANCHOR = log2(VANILLA_NIGHT_LUMINANCE);

    /** Adapted log2 luminance of the eye. */
    private static float adapt = LOG2_L_ANCHOR;
    /**
     * Last gain from `tickAdaptation`; 1 means no boost.
     */
    private static float gain = 1.0f;

    public static float gain() {
        return NightModel.gain;
    }

    /** Resets the eye to the anchor, gain 1. */
    public static void resetAdaptation() {
        NightModel.adapt = LOG2_L_ANCHOR;
        NightModel.gain = 1.0f;
    }

    /**
     * Moves the adaptation toward the current luminance:
     * {@code adapt += alpha * (log2(L + 1e-3) - adapt)}, with separate half-lives toward light
     * and toward dark. Resets it while adaptation is off or no night stage runs.
     *
     * @param dt elapsed time, in the unit of the configured half-lives
     */
    public static void tickAdaptation(ClientLevel level, float dt) {
        // Since `&&` binds tighter, this resets when adaptation is off, or when neither `active`
        // nor `packMode` holds.
        if (!EvvoVexConfig.eyeAdaptation() || !active(level) && !packMode(level)) {
            NightModel.adapt = LOG2_L_ANCHOR;
            NightModel.gain = 1.0f;
            return;
        }
        // `DARK_LIGHT` keeps the log finite in total darkness: log2(0.001) is about -9.97.
        float target = log2(luminanceAtPlayer(level) + DARK_LIGHT);
        float halfLife = (target > NightModel.adapt)
                ? EvvoVexConfig.adaptHalfLifeLight()
                : EvvoVexConfig.adaptHalfLifeDark();
        // When dt equals the half-life, alpha is 0.5; half-lives below 0.5 are raised to 0.5.
        float alpha = 1.0f - (float) Math.exp(-LN2 * dt / Math.max(0.5f, halfLife));
        NightModel.adapt += alpha * (target - NightModel.adapt);
        // Example: adapt two stops below the anchor with `adaptK` 0.5 gives 2^1 = 2.
        float raw = (float) Math.pow(2.0, EvvoVexConfig.adaptK() * (LOG2_L_ANCHOR - NightModel.adapt));
        // Capping at 1/`skyScale` keeps gain times `skyScale` at or below 1; e.g. `skyScale` 0.2
        // allows at most 5. The 1e-4 guards against dividing by zero.
        float cap = 1.0f / Math.max(skyScale(level, 1.0f), 1e-4f);
        NightModel.gain = Mth.clamp(raw, 1.0f, Math.min(EvvoVexConfig.adaptMaxGain(), cap));
    }

    /**
     * Luma (Rec. 709) of the block and sky light at the player's eyes, with the night tint and
     * the sky scale applied to the sky part.
     *
     * <p>With a look-at weight, the block light in front of the looked-at face can raise the
     * block level.</p>
     */
    private static float luminanceAtPlayer(ClientLevel level) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return VANILLA_NIGHT_LUMINANCE;
        }
        BlockPos eye = BlockPos.containing(mc.player.getEyePosition(1.0f));
        int skyLevelIdx = level.getBrightness(LightLayer.SKY, eye);
        int blockLevelIdx = level.getBrightness(LightLayer.BLOCK, eye);
        int lookWeight = EvvoVexConfig.lookAtWeightPercent();
        if (lookWeight > 0
                && mc.hitResult instanceof BlockHitResult hit
                && hit.getType() != HitResult.Type.MISS
        ) {
            // The cell in front of the hit face, where the light reaching that face is stored.
            BlockPos lookPos = hit.getBlockPos().relative(hit.getDirection());
            int lookBlock = level.getBrightness(LightLayer.BLOCK, lookPos);
            // The max lets looking only raise the block level; e.g. weight 50, eye 4, look 12
            // gives 8.
            blockLevelIdx = Math.max(
                    blockLevelIdx,
                    Math.round(Mth.lerp(lookWeight / 100.0f, blockLevelIdx, lookBlock))
            );
        }
        DimensionType dim = level.dimensionType();
        float skyDarken = level.getSkyDarken(1.0f);
        // During a flash the sky light counts fully; otherwise it scales with sky darkening down
        // to 5%.
        float flashMul = level.getSkyFlashTime() > 0 ? 1.0f : skyDarken * 0.95f + 0.05f;
        // Block light is weighted 1.5x before the same warm colour curve the lightmap uses.
        float blockLit = LightTexture.getBrightness(dim, blockLevelIdx) * 1.5f;
        Vector3f out = new Vector3f(
                blockLit,
                blockLit * ((blockLit * 0.6f + 0.4f) * 0.6f + 0.4f),
                blockLit * (blockLit * blockLit * 0.6f + 0.4f)
        );
        float skyLit = LightTexture.getBrightness(dim, skyLevelIdx) * flashMul;
        float skyMix = 0.65f * skyDarken + 0.35f;
        Vector3f sky = new Vector3f(skyMix, skyMix, 1.0f);
        // Tints the sky colour by nightness times `tintStrength`, matching the lightmap's tint
        // amount.
        sky.lerp(NIGHT_TINT, nightness(level, 1.0f) * EvvoVexConfig.tintStrength());
        sky.mul(skyLit * skyScale(level, 1.0f));
        out.add(sky);
        return Math.max(0.0f, PR * out.x + PG * out.y + PB * out.z);
    }

    private static float log2(float v) {
        // The factor is 1/ln 2, turning the natural log into log2.
        return (float) (Math.log(v) * 1.4426950408889634);
    }

    /**
     * Whether the night applies to the level: enabled, a sky-lit dimension without a forced
     * bright lightmap, fixed-time and denied dimensions per config, and the game-mode gate.
     */
    public static boolean appliesTo(ClientLevel level) {
        // A null level or a disabled mod gives false before any dimension is read.
        if (level != null && EvvoVexConfig.enabled()) {
            DimensionType dim = level.dimensionType();
            // Dimensions with a forced bright lightmap are left alone.
            return dim.hasSkyLight() && !level.effects().forceBrightLightmap()
                    && (EvvoVexConfig.applyToFixedTimeDims() || dim.fixedTime().isEmpty())
                    && !EvvoVexConfig.dimensionDenied(level.dimension().location()) && modeAllows();
        } else {
            return false;
        }
    }

    /**
     * True when a shader pack is in use and the config does not force the night under shaders.
     */
    public static boolean suppressedByShaders() {
        return !EvvoVexConfig.forceUnderShaders() && IrisCompat.isShaderPackInUse();
    }

    /**
     * The mod applies its own night: the night applies to the level and no shader pack
     * suppresses it.
     */
    public static boolean active(ClientLevel level) {
        return appliesTo(level) && !suppressedByShaders();
    }

    /**
     * Pack mode: the night applies, a shader pack is in use and reads the
     * {@link PackState} texture.
     */
    public static boolean packMode(ClientLevel level) {
        // Does not consult `forceUnderShaders`, so with it set both this and `active` can hold.
        return appliesTo(level) && IrisCompat.isShaderPackInUse() && PackState.packReads();
    }

    /**
     * Game-mode gate: spectator and creative per config; true while there is no player.
     */
    private static boolean modeAllows() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return true;
        }
        // Spectators are checked first, so the creative setting never applies to them.
        if (mc.player.isSpectator()) {
            return EvvoVexConfig.applyInSpectator();
        }
        return !mc.player.isCreative() || EvvoVexConfig.applyInCreative();
    }
}
