/*
 * Checks EvvoVexLightmap.apply, called the way the lightmap mixin calls it, against a rebuilt copy
 * of vanilla's colour for one lightmap pixel. vanilla() computes the pre-gamma colour from sky and
 * block level. applied() runs the same colour through the night transform, which also leaves a
 * gamma multiplier to read from gammaMul(). The tests compare the two at noon and midnight, in a
 * cave, under torchlight and with the mod off, and they call the mixin's private gamma hook by
 * reflection.
 */
package dev.evvovex.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.Game;
import dev.evvovex.mixin.LightTextureMixin;

import java.lang.reflect.Method;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The lightmap mixin's call, with the values it passes for one pixel. */
class LightmapTest {
    /**
     * A fixed block-light flicker, so that both paths use the same torch brightness.
     */
    private static final float FLICKER = 1.5F;
    private static ClientLevel level;

    @BeforeAll
    static void boot() throws Exception {
        level = Game.boot(null).level;
    }

    /** Vanilla's pre-gamma colour of the pixel: block light, sky light by the sky mix, the lift. */
    private static Vector3f vanilla(int skyLevel, int blockLevel) {
        float lit = LightTexture.getBrightness(level.dimensionType(), blockLevel) * FLICKER;
        float skyDarken = level.getSkyDarken(1f);
        float sky = LightTexture.getBrightness(level.dimensionType(), skyLevel) * (skyDarken * 0.95f + 0.05f);
        // mix scales how much sky light goes to red and green: at skyDarken 1 it is 1.0, at
        // skyDarken 0 it is 0.35. Blue always takes the full sky term.
        float mix = 0.65f * skyDarken + 0.35f;
        Vector3f c = new Vector3f(lit + mix * sky, lit * ((lit * 0.6f + 0.4f) * 0.6f + 0.4f) + mix * sky, lit * (lit * lit * 0.6f + 0.4f) + sky);
        // Blends 4% toward grey 0.75, so a channel at 0 becomes 0.03 and a channel at 1 becomes
        // 0.99.
        return c.lerp(new Vector3f(0.75f), 0.04f);
    }

    /** As the mixin calls it: the pixel's colour after the night transform. */
    private static Vector3f applied(int skyLevel, int blockLevel) {
        float skyDarken = level.getSkyDarken(1f);
        // The same sky term vanilla() uses. It is passed on separately, together with both levels,
        // so the transform can weigh how much of the pixel comes from the sky.
        float skyLight = LightTexture.getBrightness(level.dimensionType(), skyLevel) * (skyDarken * 0.95f + 0.05f);
        Vector3f colour = vanilla(skyLevel, blockLevel);
        // apply changes colour in place and stores the gamma multiplier that gammaMul() returns.
        // That is why each test calls applied before reading gammaMul().
        EvvoVexLightmap.apply(level, 0f, skyDarken, FLICKER, skyLight, blockLevel, skyLevel, colour);
        return colour;
    }

    private static float[] rgb(Vector3f v) {
        return new float[] {v.x, v.y, v.z};
    }

    @Test
    void midnightDarkensSkyLitPixelsAndLeavesCaves() {
        level.dayTime = 6000;
        assertArrayEquals(rgb(vanilla(15, 0)), rgb(applied(15, 0)), 1e-5f, "noon is vanilla");
        assertEquals(1f, EvvoVexLightmap.gammaMul());

        level.dayTime = 18000;
        Vector3f night = applied(15, 0);
        assertTrue(night.y < vanilla(15, 0).y);
        assertTrue(EvvoVexLightmap.gammaMul() < 1f);
        assertTrue(night.y < 0.2f);

        assertArrayEquals(rgb(vanilla(0, 10)), rgb(applied(0, 10)), 1e-5f, "a cave pixel keeps its colour");
        assertEquals(1f, EvvoVexLightmap.gammaMul());
    }

    @Test
    void torchLitPixelIsCutLessThanOpenSky() {
        level.dayTime = 18000;
        applied(15, 0);
        float open = EvvoVexLightmap.gammaMul();
        applied(15, 14);
        assertTrue(EvvoVexLightmap.gammaMul() > open, "the gamma cut follows the sky share of the texel");
    }

    @Test
    void disabledLeavesEveryPixel() {
        level.dayTime = 18000;
        EvvoVexConfig.setEnabled(false);
        assertArrayEquals(rgb(vanilla(15, 0)), rgb(applied(15, 0)));
        assertEquals(1f, EvvoVexLightmap.gammaMul());
        EvvoVexConfig.setEnabled(true);
    }

    @Test
    void gammaIsCappedAndCutOnlyWhereTheNightApplies() throws Exception {
        // The hook is private, so it is looked up by name and made accessible. An empty anonymous
        // subclass supplies the instance it is invoked on.
        Method gamma = LightTextureMixin.class.getDeclaredMethod("bn$gamma", float.class, ClientLevel.class);
        gamma.setAccessible(true);
        LightTextureMixin mixin = new LightTextureMixin() { };
        level.dayTime = 18000;
        applied(15, 0);
        // A vanilla gamma of 5 comes back as gammaMul(): it is first limited to 1, then multiplied
        // by the cut.
        assertEquals(EvvoVexLightmap.gammaMul(), (float) gamma.invoke(mixin, 5f, level), 1e-6f, "capped at 1, then cut");
        EvvoVexConfig.setEnabled(false);
        assertEquals(5f, (float) gamma.invoke(mixin, 5f, level), "master switch off: vanilla's gamma");
        EvvoVexConfig.setEnabled(true);
    }
}
