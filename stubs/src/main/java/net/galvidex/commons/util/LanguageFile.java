// Stand-in for the author's Galvidex Commons library: a plug-in's message file plugins/<plugin>/<lang>.yml.
package net.galvidex.commons.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class LanguageFile {
    private final Plugin plugin;
    private final String lang;
    private final File file;
    private FileConfiguration config;

    public LanguageFile(Plugin plugin, String lang) {
        this.plugin = plugin;
        this.lang = lang;
        this.file = new File(plugin.getDataFolder(), lang + ".yml");
        setupFile();
    }

    /**
     * (Re-)reads the file: copies the jar's <lang>.yml when the file is absent, and fills keys
     * missing from the file with the jar's values (saving the file when it did).
     */
    public void setupFile() {
        try {
            if (!file.exists()) {
                try (InputStream in = plugin.getResource(lang + ".yml")) {
                    if (in != null) {
                        file.getParentFile().mkdirs();
                        Files.copy(in, file.toPath());
                    }
                }
            }
            config = YamlConfiguration.loadConfiguration(file);
            try (InputStream in = plugin.getResource(lang + ".yml")) {
                if (in != null && PluginConfiguration.copyMissing(YamlConfiguration.loadConfiguration(in), config)) {
                    config.save(file);
                }
            }
        } catch (IOException ex) {
            throw new IllegalStateException("Unable to set up " + file, ex);
        }
    }

    /** The raw text of the key (colour codes untranslated), or null when missing. */
    public String getMessage(String key) {
        return config.getString(key);
    }

    public static String replaceVariable(String text, int key, String value) {
        return replaceVariable(text, String.valueOf(key), value);
    }

    /** Replaces every "{key}" in the text with the value. */
    public static String replaceVariable(String text, String key, String value) {
        return text.replace("{" + key + "}", value);
    }
}
