/*
 * Checks the night fog colour by posting a ComputeFogColor event with every channel at 0.5 and
 * reading back the green. Midnight (18000) darkens open-air fog, while lava, powder snow and noon
 * (6000) leave it at 0.5. Night vision and, in water, conduit power with water vision undo the
 * darkening in proportion to their strength.
 */
package dev.evvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.core.EvvoVexConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.material.FogType;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The fog colour at night. */
class FogTest {
    private static Minecraft mc;

    @BeforeAll
    static void boot() throws Exception {
        mc = Game.boot(null);
    }

    /** The green of a fog colour of 0.5 after the mod, seen from a camera in the given fluid. */
    private static float fog(FogType fluid) {
        // A bare camera is enough, because the handler reads only its fluid here.
        Camera camera = new Camera();
        camera.fluid = fluid;
        ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(camera, 0f, 0.5f, 0.5f, 0.5f);
        NeoForge.EVENT_BUS.post(event);
        return event.getGreen();
    }

    @Test
    void nightDarkensTheFogTowardTheSkyLevel() {
        mc.level.dayTime = 18000;
        // With fog strength s, green is 0.5 * (1 - 0.59s); for example, s = 0.7 gives 0.5 * 0.587
        // ≈ 0.294.
        float expected = 0.5f * (1f + EvvoVexConfig.fogStrength() * (0.41f - 1f));
        assertEquals(expected, fog(FogType.NONE), 1e-4f);
        assertEquals(0.5f, fog(FogType.LAVA), "lava keeps its fog");
        assertEquals(0.5f, fog(FogType.POWDER_SNOW));
        mc.level.dayTime = 6000;
        assertEquals(0.5f, fog(FogType.NONE), "no change at zero nightness");
    }

    @Test
    void nightVisionAndConduitPowerEaseItBack() {
        mc.level.dayTime = 18000;
        float night = fog(FogType.NONE);
        mc.player.effects.add(MobEffects.NIGHT_VISION);
        assertEquals(0.5f, fog(FogType.NONE), 1e-6f);
        // Half-strength night vision puts the green halfway between the night value and 0.5,
        // showing a linear blend.
        mc.player.nightVisionScale = 0.5f;
        assertEquals((night + 0.5f) / 2f, fog(FogType.NONE), 1e-5f);
        mc.player.effects.clear();
        mc.player.effects.add(MobEffects.CONDUIT_POWER);
        // A water camera with conduit power but no water vision keeps the full night value.
        assertEquals(night, fog(FogType.WATER), 1e-6f, "conduit power needs water vision");
        mc.player.waterVision = 1f;
        assertEquals(0.5f, fog(FogType.WATER), 1e-6f);
        mc.player.effects.clear();
        // With the effects cleared, the fog darkens again.
        assertTrue(fog(FogType.NONE) < 0.5f);
    }
}
