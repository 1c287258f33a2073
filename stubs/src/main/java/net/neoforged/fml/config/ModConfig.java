// Stand-in for NeoForge's ModConfig: only the config types and their file-name suffix.
package net.neoforged.fml.config;

import java.util.Locale;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        /** The suffix in {@code <modid>-<suffix>.toml}, e.g. "client". */
        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
