// Stand-in for Sodium's config API: records what the mod builds; no rendering.
package net.caffeinemc.mods.sodium.api.config;

import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;

public interface ConfigEntryPoint {
    default void registerConfigEarly(ConfigBuilder builder) {}

    default void registerConfigLate(ConfigBuilder builder) {}
}
