/*
 * Checks NightModel's night curve on the booted level by setting dayTime, rain, thunder and
 * sky-flash time directly. It covers nightness from noon to midnight, the sky scale by moon phase
 * and altitude, darkening by weather, and the lightning flash. Two tests redo the sums made by the
 * star and moon-tint mixins, so any change to those formulas has to be mirrored here.
 */
package dev.evvovex.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.Game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The night curve, and what the star and moon-tint mixins compute from it. */
class NightModelTest {
    /**
     * Minecraft's moon moves one of eight phases per 24000-tick day, and phase 4 is the new moon.
     * Adding this value to a time of day lands on that same time on a new-moon night.
     */
    private static final long NEW_MOON = 4 * 24000L;
    private static ClientLevel level;

    @BeforeAll
    static void boot() throws Exception {
        level = Game.boot(null).level;
    }

    @BeforeEach
    void clear() {
        // Cleared before each test because every test reads the same shared level.
        level.rainLevel = 0;
        level.thunderLevel = 0;
        level.skyFlashTime = 0;
    }

    private static float skyAt(long dayTime) {
        level.dayTime = dayTime;
        return NightModel.skyScale(level, 0f);
    }

    @Test
    void nightnessRisesFromDuskToMidnight() {
        level.dayTime = 6000;
        assertEquals(0f, NightModel.nightness(level, 0f));
        level.dayTime = 13000;
        float dusk = NightModel.nightness(level, 0f);
        assertTrue(dusk > 0f && dusk < 1f);
        level.dayTime = 18000;
        assertEquals(1f, NightModel.nightness(level, 0f));
        assertEquals(1f, skyAt(6000), "no change by day");
    }

    @Test
    void moonPhaseAndAltitudeSetTheSkyLevel() {
        float fullMidnight = skyAt(18000);
        assertEquals(0.41f, fullMidnight, 1e-4f, "a full moon at the zenith gives moonLevel");
        assertTrue(skyAt(NEW_MOON + 18000) < 0.08f, "a new moon stays near the floor");
        // 24000 + 18000 is the midnight of the next day, when the moon is in phase 1, a waning
        // gibbous.
        assertTrue(skyAt(24000 + 18000) < fullMidnight, "a waning moon is darker");
        float high = NightModel.moonAltGain(1f);
        assertTrue(NightModel.moonAltGain(0.2f) < high && NightModel.moonAltGain(0f) == 0f);
    }

    @Test
    void rainAndThunderDarkenAndLightningFlashesBack() {
        float clear = skyAt(18000);
        level.rainLevel = 1;
        float rain = skyAt(18000);
        level.thunderLevel = 1;
        float storm = skyAt(18000);
        assertTrue(rain < clear && storm < rain);
        assertTrue(skyAt(NEW_MOON + 18000) < EvvoVexConfig.floor(), "a storm dips below the floor");
        level.skyFlashTime = 2;
        assertEquals(1f, skyAt(18000), "a lightning flash lights the night fully");
    }

    @Test
    void starsAreBoostedAndWashedOutByTheMoon() {
        // What ClientLevelStarsMixin multiplies the vanilla star brightness by.
        level.dayTime = NEW_MOON + 18000;
        assertTrue(NightModel.active(level));
        // At midnight nightness is 1 (see the first test), so the lerp gives starBoost itself, and
        // the factor becomes starBoost times the moon-wash term.
        float newMoon = Mth.lerp(NightModel.nightness(level, 0f), 1f, EvvoVexConfig.starBoost())
                * (1f - EvvoVexConfig.moonWash() * NightModel.moon(level, 0f));
        level.dayTime = 18000;
        float fullMoon = Mth.lerp(NightModel.nightness(level, 0f), 1f, EvvoVexConfig.starBoost())
                * (1f - EvvoVexConfig.moonWash() * NightModel.moon(level, 0f));
        assertTrue(newMoon > 1.9f, "boosted on a dark night");
        assertTrue(fullMoon < newMoon * 0.5f, "washed out by a full moon");
    }

    @Test
    void moonIsRedNearTheHorizonOnly() {
        // What LevelRendererMoonTintMixin reads for the moon's colour.
        level.dayTime = 12000;
        // The negated sun height rises as the sun sinks. smoothstep gives 0 at or below 0 and 1 at
        // or above 0.35, so at 12000 the value has not yet climbed above 0, while at 18000 it has
        // passed 0.35.
        assertEquals(0f, NightModel.smoothstep(0f, 0.35f, -NightModel.sunHeight(level, 0f)), 1e-4f, "moonrise: full reddening");
        level.dayTime = 18000;
        assertEquals(1f, NightModel.smoothstep(0f, 0.35f, -NightModel.sunHeight(level, 0f)), "high moon: neutral");
        assertTrue(NightModel.active(level) && EvvoVexConfig.moonTintStrength() > 0f);
    }
}
