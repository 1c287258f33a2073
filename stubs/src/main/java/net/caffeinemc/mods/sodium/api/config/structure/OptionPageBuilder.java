// Stand-in for Sodium's config API: records what the mod builds; no rendering.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class OptionPageBuilder extends PageBuilder {
    private final List<OptionGroupBuilder> groups = new ArrayList<>();

    OptionPageBuilder() {}

    public OptionPageBuilder setName(Component name) { this.name = name; return this; }
    public OptionPageBuilder addOptionGroup(OptionGroupBuilder group) { groups.add(group); return this; }

    public List<OptionGroupBuilder> getGroups() { return List.copyOf(groups); }
}
