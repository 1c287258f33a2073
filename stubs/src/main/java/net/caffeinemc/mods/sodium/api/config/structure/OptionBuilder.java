// Stand-in for Sodium's config API: records what the mod builds; no rendering.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.caffeinemc.mods.sodium.api.config.StorageEventHandler;
import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

// B is the concrete builder type every setter returns.
public abstract class OptionBuilder<V, B extends OptionBuilder<V, B>> {
    private final ResourceLocation id;
    private Component name, tooltip;
    private OptionImpact impact;
    private V defaultValue;
    private StorageEventHandler storageHandler;
    private Consumer<V> save;
    private Supplier<V> load;

    OptionBuilder(ResourceLocation id) { this.id = id; }

    @SuppressWarnings("unchecked")
    private B self() { return (B) this; }

    public B setName(Component name) { this.name = name; return self(); }
    public B setTooltip(Component tooltip) { this.tooltip = tooltip; return self(); }
    public B setImpact(OptionImpact impact) { this.impact = impact; return self(); }
    public B setDefaultValue(V value) { this.defaultValue = value; return self(); }
    public B setStorageHandler(StorageEventHandler handler) { this.storageHandler = handler; return self(); }
    public B setBinding(Consumer<V> save, Supplier<V> load) { this.save = save; this.load = load; return self(); }

    public ResourceLocation getId() { return id; }
    public Component getName() { return name; }
    public Component getTooltip() { return tooltip; }
    public OptionImpact getImpact() { return impact; }
    public V getDefaultValue() { return defaultValue; }
    public StorageEventHandler getStorageHandler() { return storageHandler; }
    public Consumer<V> getSave() { return save; }
    public Supplier<V> getLoad() { return load; }
}
