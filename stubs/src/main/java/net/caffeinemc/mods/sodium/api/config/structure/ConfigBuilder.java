// Stand-in for Sodium's config API: records what the mod builds; no rendering.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class ConfigBuilder {
    private final List<ModOptionsBuilder> modOptions = new ArrayList<>();

    public BooleanOptionBuilder createBooleanOption(ResourceLocation id) { return new BooleanOptionBuilder(id); }
    public IntegerOptionBuilder createIntegerOption(ResourceLocation id) { return new IntegerOptionBuilder(id); }
    public OptionPageBuilder createOptionPage() { return new OptionPageBuilder(); }
    public OptionGroupBuilder createOptionGroup() { return new OptionGroupBuilder(); }
    public ExternalPageBuilder createExternalPage() { return new ExternalPageBuilder(); }

    public ModOptionsBuilder registerOwnModOptions() {
        ModOptionsBuilder options = new ModOptionsBuilder();
        modOptions.add(options);
        return options;
    }

    public List<ModOptionsBuilder> getModOptions() { return List.copyOf(modOptions); }
}
