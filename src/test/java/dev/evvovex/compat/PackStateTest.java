/*
 * Boots the game with Iris loaded and a shader pack in use, and checks that the night then stands
 * aside unless the config forces it on. After one tick it reads back the texture registered at
 * PackState.LOCATION and checks its first values. After 200 more ticks, each fetching that texture
 * as a pack would, pack mode must be on and the gain must have risen above 1.2.
 */
package dev.evvovex.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.Game;
import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Minecraft;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

/** The night state texture and the shader-pack gate: with Iris and a pack in use the state texture is published. */
class PackStateTest {
    @Test
    void shaderPackGetsTheNightStateAndPackModeKeepsAdapting() throws Exception {
        Minecraft mc = Game.boot(null);
        ModList.get().loaded.add("iris");
        IrisApi.getInstance().shaderPackInUse = true;
        assertFalse(NightModel.active(mc.level), "the pack applies the night");
        EvvoVexConfig.setForceUnderShaders(true);
        assertTrue(NightModel.active(mc.level), "unless forced");
        // Turned back off so the ticks below run with the unforced gate, where the pack rather
        // than the night model handles the night.
        EvvoVexConfig.setForceUnderShaders(false);

        Game.run(mc, 1);
        // Sixteen floats hold four RGBA texels, so indices 4 and 5 are the red and green of the
        // second texel.
        float[] texels = new float[16];
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, mc.getTextureManager().getTexture(PackState.LOCATION).getId());
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_FLOAT, texels);
        assertEquals(1234.5f, texels[0]);
        assertEquals(1f, texels[1], "layout version");
        assertEquals(1f, texels[4], "nightness at midnight");
        assertEquals(NightModel.skyScale(mc.level, 0f), texels[5], 1e-6f);

        for (int i = 0; i < 200; i++) {
            Game.run(mc, 1);
            mc.getTextureManager().getTexture(PackState.LOCATION).getId(); // the pack samples the texture
        }
        assertTrue(NightModel.packMode(mc.level));
        assertTrue(NightModel.gain() > 1.2f, "pack mode keeps the eyes adapting");
    }
}
