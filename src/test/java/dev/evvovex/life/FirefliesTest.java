/*
 * Checks firefly particles end to end. alive() re-enters the launcher's world, sets biome, time
 * and rain, runs the client for some ticks and reads the particle engine's count. The tests run in
 * a fixed order: the second one crashes the spawner with a biome holder that has no value and then
 * expects fireflies to stay off. Run first, it would leave the first test with no fireflies.
 */
package dev.evvovex.life;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.Game;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Fireflies, spawned by the client tick and ticked by the particle engine. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FirefliesTest {
    private static Minecraft mc;

    @BeforeAll
    static void boot() throws Exception {
        mc = Game.boot(null);
    }

    /** Fireflies alive after the given ticks in a fresh copy of the launcher's world. */
    private static int alive(long dayTime, float rain, Holder<Biome> biome, int ticks) {
        Main.enterWorld(mc);
        if (biome != null) {
            mc.level.biome = biome;
        }
        mc.level.dayTime = dayTime;
        mc.level.rainLevel = rain;
        Game.run(mc, ticks);
        // countParticles returns text, so the count is parsed.
        return Integer.parseInt(mc.particleEngine.countParticles());
    }

    @Test
    @Order(1)
    void warmClearNightsOverGrassOnly() {
        int night = alive(18000, 0, null, 200);
        assertTrue(night > 0);
        assertEquals(0, alive(6000, 0, null, 500), "by day");
        assertEquals(0, alive(18000, 1, null, 500), "rain");
        assertEquals(0, alive(18000, 0, new Holder.Reference<>(null, new Biome(0.1f), Set.of()), 500), "a cold biome");
    }

    @Test
    @Order(2)
    void aCrashDisablesThemOnceWithOneLogLine() {
        Holder<Biome> broken = new Holder.Reference<>(null, null, Set.of());
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for a buffer so the crash line can be counted. The finally block
        // puts the original stream back even if the run throws.
        System.setErr(new PrintStream(log, true));
        try {
            alive(18000, 0, broken, 300);
        } finally {
            System.setErr(err);
        }
        // With a limit of -1, split keeps trailing empty parts, so the number of parts minus one
        // equals the number of times the phrase appears, even when it ends the text.
        assertEquals(1, log.toString().split("fireflies crashed", -1).length - 1);
        assertEquals(0, alive(18000, 0, null, 500), "they stay off");
    }
}
