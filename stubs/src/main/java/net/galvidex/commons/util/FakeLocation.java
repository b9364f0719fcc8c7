// Stand-in for the author's Galvidex Commons library: a location kept by world name, with a string form.
package net.galvidex.commons.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class FakeLocation {
    private final String worldName;
    private final double x, y, z;
    private final float yaw, pitch;

    public FakeLocation(Location location) {
        this.worldName = location.getWorld().getName();
        this.x = location.getX();
        this.y = location.getY();
        this.z = location.getZ();
        this.yaw = location.getYaw();
        this.pitch = location.getPitch();
    }

    /** Reads back the form serialize() gives: "world,x,y,z,yaw,pitch". */
    public FakeLocation(String serialized) {
        String[] parts = serialized.split(",");
        this.worldName = parts[0];
        this.x = Double.parseDouble(parts[1]);
        this.y = Double.parseDouble(parts[2]);
        this.z = Double.parseDouble(parts[3]);
        this.yaw = Float.parseFloat(parts[4]);
        this.pitch = Float.parseFloat(parts[5]);
    }

    public String serialize() {
        return worldName + "," + x + "," + y + "," + z + "," + yaw + "," + pitch;
    }

    /** The location in the loaded world of that name (whose world is null when there is none). */
    public Location toLocation() {
        return new Location(Bukkit.getWorld(worldName), x, y, z, yaw, pitch);
    }

    public String getWorldName() {
        return worldName;
    }
}
