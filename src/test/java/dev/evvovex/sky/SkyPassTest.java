/*
 * Checks the sky pass by rendering frames through Main.frame and reading two vertex counters:
 * VertexBuffer.drawnVertices for the kept halo mesh and BufferUploader.drawnVertices for meteors
 * drawn from one-off meshes. changeLevel enters the world again and ticks once, which starts the
 * meteor rolls over. The meteor test walks one 200-tick slot frame by frame and checks both that
 * results repeat and the shape of each tail quad.
 */
package dev.evvovex.sky;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexBuffer;

import dev.evvovex.Game;
import dev.evvovex.core.EvvoVexConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The sky pass after the vanilla sky draws the moon halo and the meteors. */
class SkyPassTest {
    /**
     * 1024 vertices, that is 256 quads of four.
     */
    private static final int HALO_VERTICES = 8 * 32 * 4;
    private static Minecraft mc;

    @BeforeAll
    static void boot() throws Exception {
        mc = Game.boot(null);
    }

    private static int haloVertices(long dayTime) {
        mc.level.dayTime = dayTime;
        VertexBuffer.drawnVertices = 0;
        Main.frame(mc);
        return VertexBuffer.drawnVertices;
    }

    /** The meteor vertices drawn over the frames of one 200-tick slot, at midnight. */
    private static int meteorVertices(long slot) {
        BufferUploader.drawnVertices = 0;
        // Slot 90 covers gameTime 18000 to 18199, with one frame per tick.
        for (long t = slot * 200; t < slot * 200 + 200; t++) {
            mc.level.gameTime = t;
            Main.frame(mc);
        }
        return BufferUploader.drawnVertices;
    }

    private static void changeLevel() {
        Main.enterWorld(mc);
        mc.level.dayTime = 18000;
        mc.tick();
        // Set again after the tick, so the frames start from midnight whatever the tick did to
        // dayTime.
        mc.level.dayTime = 18000;
    }

    @Test
    void haloIsDrawnEachNightFrameOnly() {
        assertEquals(HALO_VERTICES, haloVertices(18000), "full moon, clear midnight");
        assertEquals(HALO_VERTICES, haloVertices(18000));
        assertEquals(0, haloVertices(6000), "noon");
        EvvoVexConfig.setEnabled(false);
        assertEquals(0, haloVertices(18000), "master switch off");
        EvvoVexConfig.setEnabled(true);
    }

    @Test
    void meteorsAreFixedPerSlotAndRolledAnewAfterALevelChange() {
        EvvoVexConfig.setMeteorsPerNight(40);
        changeLevel();
        int drawn = meteorVertices(90);
        assertTrue(drawn > 0);
        float[] p = BufferUploader.lastMesh.positions();
        // Each quad is 4 vertices of 3 floats, 12 floats in all. The dot product of edge v0→v1
        // with edge v2→v3 is at most 0 when the two edges run opposite ways, as they do going
        // round a quad. A quad that crosses itself makes them point the same way.
        for (int q = 0; q < p.length; q += 12) {
            float dot = 0;
            for (int k = 0; k < 3; k++) {
                dot += (p[q + 3 + k] - p[q + k]) * (p[q + 9 + k] - p[q + 6 + k]);
            }
            assertTrue(dot <= 0, "each tail quad runs around its edge, not across itself");
        }
        changeLevel();
        assertEquals(drawn, meteorVertices(90), "the same slot gives the same meteor");

        changeLevel();
        mc.level.rainLevel = 1;
        // One frame at the slot's start in full rain. A slot is decided when first seen, so after
        // this frame slot 90 has no meteor until the next level change.
        mc.level.gameTime = 90 * 200;
        Main.frame(mc);
        mc.level.rainLevel = 0;
        assertEquals(0, meteorVertices(90), "a slot first seen in full rain has none");
        changeLevel();
        assertEquals(drawn, meteorVertices(90), "a new level rolls the slot anew");

        EvvoVexConfig.setMeteorsPerNight(0);
        changeLevel();
        assertEquals(0, meteorVertices(90));
    }
}
