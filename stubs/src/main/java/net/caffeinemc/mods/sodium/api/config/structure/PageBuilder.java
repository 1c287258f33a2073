// Stand-in for Sodium's config API: records what the mod builds; no rendering.
package net.caffeinemc.mods.sodium.api.config.structure;

import net.minecraft.network.chat.Component;

public abstract class PageBuilder {
    Component name;

    PageBuilder() {}

    public Component getName() { return name; }
}
