/*
 * Helpers that start the game for tests. boot resets the config file, creates the client in the
 * directory given by the gameDir property, loads the mod, enters a world and sets the time to
 * 18000. run drives the client loop, and level builds a client level for tests that swap worlds.
 * The static container holds the last loaded mod for tests to inspect; each test class gets its
 * own JVM, so it belongs to that class alone.
 */
package dev.evvovex;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.OptionalLong;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.fml.ModContainer;

/** Boots the stand-in game as the launcher does; each test class runs in a JVM of its own. */
public final class Game {
    public static final File DIR = new File(System.getProperty("gameDir", "target/game"));
    public static final Path CONFIG = DIR.toPath().resolve("config/evvovex-client.toml");
    /**
     * Null until boot or a test calls Main.loadMod and stores it; tests read it only after boot.
     */
    public static ModContainer container;

    private Game() {
    }

    /** A fresh game folder with the given config file (or none), the mod loaded, the player outside at midnight. */
    public static Minecraft boot(String configFile) throws Exception {
        // A file left from an earlier run would change the defaults, so it is removed; with a null
        // argument, the mod starts with no config file.
        Files.deleteIfExists(CONFIG);
        if (configFile != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, configFile);
        }
        Minecraft mc = new Minecraft(DIR);
        // The mod is loaded after the client exists and before a world is entered.
        container = Main.loadMod();
        Main.enterWorld(mc);
        mc.level.dayTime = 18000;
        return mc;
    }

    /** Ticks and frames, as the launcher's loop runs them. */
    public static void run(Minecraft mc, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each iteration runs one tick and one frame, so run(mc, 40) gives 40 of each.
            mc.tick();
            Main.frame(mc);
        }
    }

    public static ClientLevel level(String dimension, OptionalLong fixedTime, boolean skyLight, boolean forceBright) {
        // The biome is always plains; the dimension, fixed time, sky-light flag and forced
        // brightness come from the arguments.
        return new ClientLevel(new ResourceKey<>(ResourceLocation.tryParse(dimension)), new DimensionType(fixedTime, skyLight, 0.0F),
                new DimensionSpecialEffects(forceBright), new Holder.Reference<>(Biomes.PLAINS, new Biome(0.8F), Set.of()));
    }
}
