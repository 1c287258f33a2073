// Stand-in for Sodium's config API: records what the mod builds; no rendering.
package net.caffeinemc.mods.sodium.api.config;

@FunctionalInterface
public interface StorageEventHandler {
    void afterSave();
}
