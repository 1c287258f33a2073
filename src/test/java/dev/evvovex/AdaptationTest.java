/*
 * Tests eye adaptation through NightModel.gain while the client ticks. The game boots once for the
 * class; before each test the BALANCED preset and adaptation are reapplied, a world is entered at
 * time 18000, and the block at the player's eyes is recorded so light can be set there.
 */
package dev.evvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;

import java.util.OptionalLong;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Eye adaptation, run by the client tick. */
class AdaptationTest {
    private static Minecraft mc;
    /**
     * Block at the player's eyes, where the tests change block and sky light.
     */
    private BlockPos eye;

    @BeforeAll
    static void boot() throws Exception {
        mc = Game.boot(null);
    }

    @BeforeEach
    void freshWorld() {
        // Every test starts from the same settings, whatever the previous one changed.
        EvvoVexConfig.applyPreset(EvvoVexConfig.Preset.BALANCED);
        EvvoVexConfig.setEyeAdaptation(true);
        Main.enterWorld(mc);
        mc.level.dayTime = 18000;
        eye = BlockPos.containing(mc.player.getEyePosition(1f));
    }

    @Test
    void eyesAdaptToTheDarkAndLightTakesItAway() {
        Game.run(mc, 300);
        float adapted = NightModel.gain();
        // After 300 dark ticks, gain has grown past 1.2 without exceeding the configured maximum.
        assertTrue(adapted > 1.2f && adapted <= EvvoVexConfig.adaptMaxGain());
        // Full block light at the eyes must bring gain back to exactly 1 within 10 ticks.
        mc.level.setLight(LightLayer.BLOCK, eye, 15);
        Game.run(mc, 10);
        assertEquals(1f, NightModel.gain(), "a lit room resets the eyes fast");
    }

    @Test
    void gainIsCappedByMaxGainAndBySkyScale() {
        EvvoVexConfig.setAdaptKPercent(90);
        EvvoVexConfig.setAdaptMaxGainPercent(120);
        mc.level.setLight(LightLayer.SKY, eye, 0);
        Game.run(mc, 200);
        // With k at 90% and the maximum at 120%, 200 dark ticks end exactly at the cap of 1.2.
        assertEquals(1.2f, NightModel.gain(), 1e-5f);
        EvvoVexConfig.setAdaptMaxGainPercent(400);
        EvvoVexConfig.setMoonLevelPercent(50);
        Game.run(mc, 200);
        // Once the gain cap is raised to 4.0, the sky scale binds instead: gain stops at its
        // reciprocal.
        assertEquals(1f / NightModel.skyScale(mc.level, 1f), NightModel.gain(), 1e-4f, "never brighter than vanilla's sky");
    }

    @Test
    void pausedHoldsAndOffOrNewLevelResets() {
        Game.run(mc, 200);
        float adapted = NightModel.gain();
        mc.pause = true;
        Game.run(mc, 50);
        // Ticks while paused leave gain where it was.
        assertEquals(adapted, NightModel.gain(), "paused");
        mc.pause = false;
        mc.level = Game.level("minecraft:overworld", OptionalLong.empty(), true, false);
        mc.level.dayTime = 18000;
        mc.tick();
        // After the level is replaced, a single tick is enough for gain to start again from about
        // 1.
        assertTrue(NightModel.gain() < 1.01f, "a new level starts unadapted");
        Game.run(mc, 200);
        EvvoVexConfig.setEyeAdaptation(false);
        mc.tick();
        assertEquals(1f, NightModel.gain(), "off");
    }
}
