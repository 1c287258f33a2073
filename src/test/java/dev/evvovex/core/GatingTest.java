/*
 * Checks NightModel.appliesTo on levels that Game.level builds from a dimension id, an optional
 * fixed time, a sky-light flag and a forced-bright flag. It also checks the booted level as the
 * player's game mode changes. The deny list from the boot text holds one full id and the bare path
 * "overworld". Setters change config that both tests share, and gameModes leaves the creative and
 * spectator options off.
 */
package dev.evvovex.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.Game;

import java.util.OptionalLong;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Where and for whom the night applies. */
class GatingTest {
    private static Minecraft mc;

    @BeforeAll
    static void boot() throws Exception {
        mc = Game.boot("[compat]\ndimensionDenyList = [\"mymod:eternal_night\", \"overworld\"]\n");
    }

    private static boolean applies(String dimension, OptionalLong fixedTime, boolean skyLight, boolean forceBright) {
        return NightModel.appliesTo(Game.level(dimension, fixedTime, skyLight, forceBright));
    }

    @Test
    void dimensions() {
        assertTrue(applies("minecraft:overworld", OptionalLong.empty(), true, false), "the deny list matches whole ids only");
        assertFalse(applies("mymod:eternal_night", OptionalLong.empty(), true, false), "denied");
        assertFalse(applies("minecraft:the_nether", OptionalLong.empty(), false, false), "no sky light");
        assertFalse(applies("mymod:bright", OptionalLong.empty(), true, true), "a forced bright lightmap");
        // A level with a fixed time is refused until applyToFixedTimeDims is set.
        assertFalse(applies("mymod:dusk", OptionalLong.of(13000), true, false), "fixed time");
        EvvoVexConfig.setApplyToFixedTimeDims(true);
        assertTrue(applies("mymod:dusk", OptionalLong.of(13000), true, false), "fixed time, allowed");
        EvvoVexConfig.setEnabled(false);
        assertFalse(NightModel.appliesTo(mc.level), "master switch");
        EvvoVexConfig.setEnabled(true);
    }

    @Test
    void gameModes() {
        mc.player.creative = true;
        assertTrue(NightModel.appliesTo(mc.level));
        EvvoVexConfig.setApplyInCreative(false);
        assertFalse(NightModel.appliesTo(mc.level));
        mc.player.creative = false;
        mc.player.spectator = true;
        assertTrue(NightModel.appliesTo(mc.level));
        EvvoVexConfig.setApplyInSpectator(false);
        assertFalse(NightModel.appliesTo(mc.level));
        mc.player.spectator = false;
        // Both game-mode flags are false again, so this is the plain survival case even though the
        // creative and spectator options stay off.
        assertTrue(NightModel.active(mc.level), "survival, no shader pack");
    }
}
