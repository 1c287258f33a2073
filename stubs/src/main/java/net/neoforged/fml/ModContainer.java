// Stand-in for NeoForge's ModContainer: holds the mod's configs and extension points, loads configs from <game>/config.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<Class<?>, IExtensionPoint> extensions = new HashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    /** Registers the spec and loads it from {@code config/<modid>-<type>.toml} in the game folder. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Every type, SERVER included, goes to config/ and loads at once, while NeoForge keeps
        // SERVER configs per world in serverconfig.
        configs.put(type, spec);
        Path dir = Minecraft.getInstance().gameDirectory.toPath().resolve("config");
        spec.load(dir.resolve(modId + "-" + type.extension() + ".toml"));
    }

    /** The registered configs by type, read-only. */
    public Map<ModConfig.Type, ModConfigSpec> getConfigs() {
        return Collections.unmodifiableMap(configs);
    }

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, point.cast(extension));
    }

    public <T extends IExtensionPoint> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
