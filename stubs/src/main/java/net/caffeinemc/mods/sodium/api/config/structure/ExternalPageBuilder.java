// Stand-in for Sodium's config API: records what the mod builds; no rendering.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Consumer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ExternalPageBuilder extends PageBuilder {
    private Consumer<Screen> screenConsumer;

    ExternalPageBuilder() {}

    public ExternalPageBuilder setName(Component name) { this.name = name; return this; }
    public ExternalPageBuilder setScreenConsumer(Consumer<Screen> consumer) { this.screenConsumer = consumer; return this; }

    public Consumer<Screen> getScreenConsumer() { return screenConsumer; }
}
