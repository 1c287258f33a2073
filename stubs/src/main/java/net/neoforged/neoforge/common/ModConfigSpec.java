// Stand-in for NeoForge's ModConfigSpec: values in memory, the file read and written with night-config.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private volatile boolean loaded;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reads the file: an entry that is missing, of the wrong type or invalid gets its default. A
     * missing file, or any entry that needed a default, makes the file be written back whole.
     */
    public synchronized void load(Path file) {
        // Reads the file once only, while NeoForge also watches the config file and reloads it
        // when it is edited.
        this.file = file;
        boolean rewrite = !Files.exists(file);
        if (rewrite) {
            values.forEach(v -> v.read(null));
        } else {
            try (CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance()).build()) {
                cfg.load();
                for (ConfigValue<?> v : values) rewrite |= !v.read(cfg.get(v.path));
            }
        }
        loaded = true;
        if (rewrite) save();
    }

    /** Writes every section and key, each with its comment, over the file. */
    private synchronized void save() {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // sync(): night-config 3.8 writes asynchronously by default, and close() would drop that write.
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().sync().build()) {
            for (ConfigValue<?> v : values) {
                cfg.set(v.path, v.value instanceof Enum<?> e ? e.name() : v.value);
                if (v.comment != null) cfg.setComment(v.path, v.comment);
            }
            sectionComments.forEach(cfg::setComment);
            cfg.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> current = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /** Accepted for the mod's benefit; the stand-in draws no generated screen, so nothing keeps it. */
        public Builder translation(String key) {
            return this;
        }

        public Builder push(String name) {
            current.add(name);
            if (comment != null) sectionComments.put(List.copyOf(current), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root");
            current.remove(current.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean def) {
            return add(new BooleanValue(path(key), def, comment, o -> o instanceof Boolean b ? b : null));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E def) {
            Class<E> type = def.getDeclaringClass();
            // Names match ignoring case, as NeoForge's default for defineEnum does.
            return add(new EnumValue<>(path(key), def, comment, o -> o instanceof String s ? Arrays.stream(type.getEnumConstants())
                    .filter(c -> c.name().equalsIgnoreCase(s)).findFirst().orElse(null) : null));
        }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(new DoubleValue(path(key), def, comment,
                    o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(new IntValue(path(key), def, comment,
                    o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min
                            && ((Number) o).longValue() <= max ? ((Number) o).intValue() : null));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> def,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            // newElementSupplier only seeds a new row in NeoForge's generated screen; nothing here uses it.
            @SuppressWarnings("unchecked")
            Function<Object, List<? extends T>> read = o -> o instanceof List<?> l && l.stream().allMatch(elementValidator)
                    ? List.copyOf((List<? extends T>) l) : null;
            return add(new ConfigValue<>(path(key), List.copyOf(def), comment, read));
        }

        public ModConfigSpec build() {
            if (!current.isEmpty()) throw new IllegalStateException("Missing pop() for " + current);
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private List<String> path(String key) {
            List<String> p = new ArrayList<>(current);
            p.add(key);
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    /** One entry: its path, default, the reader that validates a file value (null = invalid), and its comment. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> reader;
        private ModConfigSpec spec;
        private volatile T value;

        private ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
        }

        /** Takes the file's value, or the default when it is missing or invalid; false in that case. */
        private boolean read(Object raw) {
            T v = raw == null ? null : reader.apply(raw);
            value = v != null ? v : defaultValue;
            return v != null;
        }

        private void checkLoaded() {
            if (spec == null || !spec.loaded)
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
        }

        @Override
        public T get() {
            checkLoaded();
            return value;
        }

        /** Changes the value in memory only; {@link #save()} writes it. */
        public void set(T value) {
            checkLoaded();
            this.value = value;
        }

        public void save() {
            checkLoaded();
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(List<String> path, Boolean def, String comment, Function<Object, Boolean> reader) {
            super(path, def, comment, reader);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private IntValue(List<String> path, Integer def, String comment, Function<Object, Integer> reader) {
            super(path, def, comment, reader);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private DoubleValue(List<String> path, Double def, String comment, Function<Object, Double> reader) {
            super(path, def, comment, reader);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private EnumValue(List<String> path, E def, String comment, Function<Object, E> reader) {
            super(path, def, comment, reader);
        }
    }
}
