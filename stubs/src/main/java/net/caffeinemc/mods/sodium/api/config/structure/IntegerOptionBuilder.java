// Stand-in for Sodium's config API: records what the mod builds; no rendering.
package net.caffeinemc.mods.sodium.api.config.structure;

import net.caffeinemc.mods.sodium.api.config.option.ControlValueFormatter;
import net.minecraft.resources.ResourceLocation;

public class IntegerOptionBuilder extends OptionBuilder<Integer, IntegerOptionBuilder> {
    private int min, max, step;
    private ControlValueFormatter formatter;

    IntegerOptionBuilder(ResourceLocation id) { super(id); }

    public IntegerOptionBuilder setRange(int min, int max, int step) {
        this.min = min; this.max = max; this.step = step; return this;
    }
    public IntegerOptionBuilder setValueFormatter(ControlValueFormatter formatter) { this.formatter = formatter; return this; }

    public int getMin() { return min; }
    public int getMax() { return max; }
    public int getStep() { return step; }
    public ControlValueFormatter getValueFormatter() { return formatter; }
}
