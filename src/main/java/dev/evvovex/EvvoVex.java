package dev.evvovex;

import com.mojang.logging.LogUtils;

import dev.evvovex.core.EvvoVexConfig;
import dev.evvovex.sky.SkyFeatures;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * Entry point.
 *
 * <p>On the client dist this registers the client config and the event subscribers; on any other
 * dist it only logs that the mod is inactive.
 */
@Mod(EvvoVex.MOD_ID)
public final class EvvoVex {
    public static final String MOD_ID = "evvovex";
    public static final Logger LOGGER = LogUtils.getLogger();

    public EvvoVex(IEventBus modBus, ModContainer container) {
        // On any dist but the client this returns before the config is registered or any
        // subscriber is added, so a dedicated server loads the mod but never runs it.
        if (FMLEnvironment.dist != Dist.CLIENT) {
            LOGGER.info("[Better Night] server side - inactive (this mod is client-only and imposes no requirement on clients).");
            return;
        }
        container.registerConfig(ModConfig.Type.CLIENT, EvvoVexConfig.CLIENT_SPEC);
        // Subscribers are registered as instances, so their @SubscribeEvent methods must be
        // instance methods to receive events.
        NeoForge.EVENT_BUS.register(new NightEngine());
        NeoForge.EVENT_BUS.register(new SkyFeatures());
        LOGGER.info("[Better Night] loaded - night is now a variable, not a constant.");
    }
}
