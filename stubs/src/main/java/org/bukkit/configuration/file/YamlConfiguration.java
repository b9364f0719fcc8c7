// Stand-in for the Bukkit API (1.7.10): a file configuration in YAML, over SnakeYAML.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Only ItemStack is turned to and from a "=="-tagged map here; Bukkit's YAML configuration does
 * this for every registered ConfigurationSerializable class.
 */
public class YamlConfiguration extends FileConfiguration {
    /** The key that marks a serialized object in the file, and the class name of the only kind written. */
    private static final String TYPE_KEY = "==";
    private static final String ITEM_STACK = ItemStack.class.getName();

    private static Yaml yaml() {
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dump.setIndent(2);
        dump.setSplitLines(false);
        LoaderOptions load = new LoaderOptions();
        return new Yaml(new SafeConstructor(load), new Representer(dump), dump, load);
    }

    @Override
    public String saveToString() {
        Map<String, Object> data = toYaml(this);
        // No header is written and the indent is fixed at 2, where Bukkit writes
        // options().header() and uses options().indent().
        return data.isEmpty() ? "" : yaml().dump(data);
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object data;
        try {
            data = yaml().load(contents);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException("Cannot read the YAML text", e);
        }
        if (data != null && !(data instanceof Map)) {
            throw new InvalidConfigurationException("The top level is not a map", null);
        }
        // A leading comment block in the text is dropped, where Bukkit copies it into
        // options().header().
        map.clear();
        if (data != null) {
            fill(this, (Map<?, ?>) data);
        }
    }

    /** Maps become sections, serialized item stacks become ItemStacks. */
    private static void fill(ConfigurationSection section, Map<?, ?> data) {
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Map<?, ?> child && !child.containsKey(TYPE_KEY)) {
                fill(section.createSection(key), child);
            } else {
                section.set(key, fromYaml(value));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object value) {
        if (value instanceof Map<?, ?> data && ITEM_STACK.equals(data.get(TYPE_KEY))) {
            return ItemStack.deserialize((Map<String, Object>) data);
        }
        if (value instanceof List<?> list) {
            return list.stream().map(YamlConfiguration::fromYaml).collect(Collectors.toCollection(ArrayList::new));
        }
        return value;
    }

    private static Map<String, Object> toYaml(ConfigurationSection section) {
        Map<String, Object> data = new LinkedHashMap<>();
        section.getValues(false).forEach((key, value) -> data.put(key, toYaml(value)));
        return data;
    }

    private static Object toYaml(Object value) {
        if (value instanceof ConfigurationSection section) {
            return toYaml(section);
        }
        if (value instanceof ItemStack stack) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put(TYPE_KEY, ITEM_STACK);
            data.putAll(stack.serialize());
            return data;
        }
        if (value instanceof List<?> list) {
            return list.stream().map(YamlConfiguration::toYaml).collect(Collectors.toList());
        }
        if (value instanceof Map<?, ?> map) {
            Map<Object, Object> data = new LinkedHashMap<>();
            map.forEach((k, v) -> data.put(k, toYaml(v)));
            return data;
        }
        return value;
    }

    /** The file's configuration; empty when the file is missing or cannot be read (then logged). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(file);
            } catch (Exception e) {
                Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Cannot load " + file, e);
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try (BufferedReader in = new BufferedReader(reader)) {
            config.loadFromString(in.lines().collect(Collectors.joining("\n")));
        } catch (Exception e) {
            Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Cannot load configuration from stream", e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        return loadConfiguration(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }
}
