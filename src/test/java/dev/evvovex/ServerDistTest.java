/*
 * Loads the mod as a dedicated server would and checks that nothing client-side is registered: no
 * configs, an unloaded client spec, no config screen factory, and a gain that stays at exactly 1
 * after 40 ticks.
 */
package dev.evvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/** Loading on a dedicated server: the mod loads but registers nothing. */
class ServerDistTest {
    @Test
    void serverDistRegistersNothing() throws Exception {
        Minecraft mc = new Minecraft(Game.DIR);
        // The dist must be switched before loadMod, because loading reads it.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ModContainer container = Main.loadMod();
        Main.enterWorld(mc);
        mc.level.dayTime = 18000;
        Game.run(mc, 40);
        assertTrue(container.getConfigs().isEmpty());
        assertFalse(EvvoVexConfig.CLIENT_SPEC.isLoaded());
        assertTrue(container.getCustomExtension(IConfigScreenFactory.class).isEmpty());
        // Gain stays at 1 through 40 night ticks, so no tick handler ran.
        assertEquals(1.0F, NightModel.gain(), "no tick subscriber");
    }
}
