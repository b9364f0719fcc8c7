/*
 * Bukkit entry point: onEnable stores the static instance before building Init, which reads it,
 * and onDisable unloads Init's handlers.
 */
package net.galvidex.origin;

import org.bukkit.plugin.java.JavaPlugin;

public class Origin extends JavaPlugin {
    private static Origin instance;

    @Override
    public void onEnable() {
        instance = this;
        new Init(this);
    }

    @Override
    public void onDisable() {
        Init.getInstance().unload();
    }

    public static Origin getInstance() {
        return instance;
    }
}
