// Stand-in for Sodium's config API: records what the mod builds; no rendering.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class ModOptionsBuilder {
    private String name;
    private ResourceLocation icon;
    private final List<PageBuilder> pages = new ArrayList<>();

    ModOptionsBuilder() {}

    public ModOptionsBuilder setName(String name) { this.name = name; return this; }
    public ModOptionsBuilder setNonTintedIcon(ResourceLocation icon) { this.icon = icon; return this; }
    public ModOptionsBuilder addPage(PageBuilder page) { pages.add(page); return this; }

    public String getName() { return name; }
    public ResourceLocation getNonTintedIcon() { return icon; }
    public List<PageBuilder> getPages() { return List.copyOf(pages); }
}
