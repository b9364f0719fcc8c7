// Stand-in for the author's Galvidex Commons library: a plug-in's configuration file plugins/<plugin>/<name>.yml.
package net.galvidex.commons.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class PluginConfiguration {
    private final FileConfiguration config;

    /** Loads the file, copies in the jar's <name>.yml values it lacks, runs the custom defaults and saves. */
    public PluginConfiguration(Plugin plugin, String name, CustomDefaults customDefaults) {
        File file = new File(plugin.getDataFolder(), name + ".yml");
        config = YamlConfiguration.loadConfiguration(file);
        try {
            try (InputStream in = plugin.getResource(name + ".yml")) {
                if (in != null) {
                    copyMissing(YamlConfiguration.loadConfiguration(in), config);
                }
            }
            if (customDefaults != null) {
                customDefaults.run(config);
            }
            file.getParentFile().mkdirs();
            config.save(file);
        } catch (IOException ex) {
            throw new IllegalStateException("Unable to set up " + file, ex);
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

    /** Sets in target every value of source whose path target lacks; true when it set any. */
    static boolean copyMissing(ConfigurationSection source, ConfigurationSection target) {
        boolean changed = false;
        for (Map.Entry<String, Object> entry : source.getValues(true).entrySet()) {
            if (!(entry.getValue() instanceof ConfigurationSection) && !target.isSet(entry.getKey())) {
                target.set(entry.getKey(), entry.getValue());
                changed = true;
            }
        }
        return changed;
    }

    public interface CustomDefaults {
        void run(FileConfiguration config);
    }
}
