// Stand-in for the Bukkit API (1.7.10): a root configuration section with defaults and options.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {

    void setDefaults(Configuration defaults);

    Configuration getDefaults();

    ConfigurationOptions options();
}
