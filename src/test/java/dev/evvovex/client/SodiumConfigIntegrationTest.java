/*
 * Runs the Sodium config integration against a fresh builder. It checks the four option pages by
 * name and option count, a round trip through the gamma cut option's save and load, and the fifth
 * page's screen consumer opening EvvoVexOptionsScreen. It also checks that every integer slider
 * can land exactly on its default.
 */
package dev.evvovex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evvovex.Game;
import dev.evvovex.client.gui.EvvoVexOptionsScreen;
import dev.evvovex.core.EvvoVexConfig;

import java.util.List;

import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ExternalPageBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.IntegerOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ModOptionsBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** The pages handed to Sodium's config builder. */
class SodiumConfigIntegrationTest {
    @Test
    @SuppressWarnings("unchecked")
    void fourPagesBoundToTheConfigAndAPageToTheScreen() throws Exception {
        Minecraft mc = Game.boot(null);
        ConfigBuilder builder = new ConfigBuilder();
        new SodiumConfigIntegration().registerConfigLate(builder);
        ModOptionsBuilder mod = builder.getModOptions().get(0);
        // Four option pages plus a fifth page that opens the mod's own screen.
        assertEquals(5, mod.getPages().size());
        List<OptionPageBuilder> pages = mod.getPages().subList(0, 4).stream().map(OptionPageBuilder.class::cast).toList();
        assertEquals(List.of("Darkness", "Night Vision", "Night Sky", "Compatibility"), pages.stream().map(p -> p.getName().getString()).toList());
        assertEquals(31, pages.stream().flatMap(p -> p.getGroups().stream()).mapToInt(g -> g.getOptions().size()).sum());

        // Gamma cut is the first option of the second group on the Darkness page.
        OptionBuilder<Integer, ?> gammaCut = (OptionBuilder<Integer, ?>) pages.get(0).getGroups().get(1).getOptions().get(0);
        assertEquals("evvovex:gamma_cut", gammaCut.getId().toString());
        // Save writes through to the config, and load reads the same value back.
        gammaCut.getSave().accept(30);
        assertEquals(30, EvvoVexConfig.gammaCutPercent());
        assertEquals(30, gammaCut.getLoad().get());

        ((ExternalPageBuilder) mod.getPages().get(4)).getScreenConsumer().accept(null);
        assertTrue(mc.screen instanceof EvvoVexOptionsScreen);
    }

    @Test
    void everySliderCanShowItsDefault() throws Exception {
        Game.boot(null);
        ConfigBuilder builder = new ConfigBuilder();
        new SodiumConfigIntegration().registerConfigLate(builder);
        for (Object page : builder.getModOptions().get(0).getPages().subList(0, 4)) {
            ((OptionPageBuilder) page).getGroups().stream().flatMap(g -> g.getOptions().stream())
                    .filter(IntegerOptionBuilder.class::isInstance).map(IntegerOptionBuilder.class::cast)
                    .forEach(o -> assertEquals(0, (o.getDefaultValue() - o.getMin()) % o.getStep(), o.getId().toString()));
        }
    }
}
