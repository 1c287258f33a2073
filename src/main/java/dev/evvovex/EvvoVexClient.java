/*
 * Wires the mod's config button to the options screen; the loader builds this instance only on the
 * client dist, while the shared entry class also runs on servers.
 */
package dev.evvovex;

import dev.evvovex.client.gui.EvvoVexOptionsScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Client-only mod instance: makes the mod's config button open {@link EvvoVexOptionsScreen}.
 */
@Mod(value = EvvoVex.MOD_ID, dist = Dist.CLIENT)
public final class EvvoVexClient {
    public EvvoVexClient(ModContainer container) {
        // The factory ignores its container argument and hands the options screen the screen that
        // opened it as parent.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (modContainer, parent) -> new EvvoVexOptionsScreen(parent));
    }
}
