/*
 * Keeps kits in memory keyed by name and stores them in kits.yml in the plugin data folder as
 * kit.<name>.inventory and kit.<name>.cooldown. init reads each kit section into a KitObject, or
 * writes the file when it is missing, and unload writes the map back. Load and save failures are
 * printed and announced to online players.
 */
package net.galvidex.origin.handler;

import java.io.File;
import java.util.HashMap;

import net.galvidex.commons.util.Handler;
import net.galvidex.commons.util.MessageUtility;
import net.galvidex.commons.util.PlayerUtility;
import net.galvidex.origin.Origin;
import net.galvidex.origin.util.object.KitObject;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class KitHandler extends Handler {
    private static KitHandler instance;

    private File kitsFile;
    private FileConfiguration kitsConfig;

    public KitHandler() {
        instance = this;
    }

    private HashMap<String, KitObject> kits = new HashMap<String, KitObject>();

    public void init() {
        try {
            kitsFile = new File(Origin.getInstance().getDataFolder(), "kits.yml");
            kitsConfig = YamlConfiguration.loadConfiguration(kitsFile);

            if (!kitsFile.exists()) {
                saveKits();
            } else {
                if (kitsConfig.contains("kit")) {
                    // getKeys(false) returns only the direct children of the section, which are
                    // the kit names.
                    for (String kitName : kitsConfig.getConfigurationSection("kit").getKeys(false)) {
                        KitObject kit = new KitObject(kitName);
                        kit.setContents(kitsConfig.getList("kit." + kitName + ".inventory"));
                        // getLong yields 0 when a kit has no cooldown entry.
                        kit.setCooldown(kitsConfig.getLong("kit." + kitName + ".cooldown"));
                        addKit(kit);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtility.message(PlayerUtility.getOnlinePlayers(), false, "Kits unable to be loaded.");
        }
    }

    @Override
    public void unload() {
        try {
            saveKits();
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageUtility.message(PlayerUtility.getOnlinePlayers(), false, "Kits unable to be saved.");
        }
    }

    public void saveKits() throws Exception {
        // Clearing the section first drops kits that are no longer in the map from the file.
        kitsConfig.set("kit", null);

        for (KitObject kit : kits.values()) {
            kitsConfig.set("kit." + kit.getKitName() + ".inventory", kit.getContents());
            kitsConfig.set("kit." + kit.getKitName() + ".cooldown", kit.getCooldown());
        }

        kitsConfig.save(kitsFile);
    }

    public void addKit(KitObject kit) {
        // Adding a kit under a name already present keeps the existing kit and ignores the new
        // one.
        if (!kits.containsKey(kit.getKitName())) {
            kits.put(kit.getKitName(), kit);
        }
    }

    public KitObject getKit(String kitName) {
        // Returns null for an unknown name; HashMap string keys make the lookup case-sensitive.
        return (kits.containsKey(kitName) ? kits.get(kitName) : null);
    }

    /**
     * Returns the live map, so kits removed or added through it are what saveKits writes.
     */
    public HashMap<String, KitObject> getKits() {
        return kits;
    }

    public static KitHandler getInstance() {
        return instance;
    }
}
