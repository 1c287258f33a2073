/*
 * Boots the mod on the client dist and checks that the client config is registered and loaded,
 * that a config file with a [darkness] section is written, that a config screen factory is
 * attached, and that 40 ticks raise NightModel.gain above 1. boot(null) deletes the config first,
 * so the file checked here is one the mod's loading wrote.
 */
package dev.evvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.core.NightModel;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/** Loading on the client dist: the config is registered and loaded, and the subscribers run. */
class EvvoVexTest {
    @Test
    void clientDistRegistersConfigAndSubscribers() throws Exception {
        Minecraft mc = Game.boot(null);
        assertEquals(EvvoVexConfig.CLIENT_SPEC, Game.container.getConfigs().get(ModConfig.Type.CLIENT));
        assertTrue(EvvoVexConfig.CLIENT_SPEC.isLoaded());
        assertTrue(Files.readString(Game.CONFIG).contains("[darkness]"));
        assertTrue(Game.container.getCustomExtension(IConfigScreenFactory.class).isPresent());
        Game.run(mc, 40);
        // Gain above 1 shows that the tick subscriber ran during the 40 ticks.
        assertTrue(NightModel.gain() > 1.0F, "the tick subscriber adapts the eyes");
    }
}
