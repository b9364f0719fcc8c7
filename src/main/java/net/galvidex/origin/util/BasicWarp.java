/*
 * Holds a named warp point with a location and an integer time, and converts it to and from a
 * JSONObject. The string constructor parses JSON text and fills every field through deserialize,
 * so that text must carry the "name", "time" and "location" keys that serialize writes.
 */
package net.galvidex.origin.util;

import net.galvidex.commons.util.FakeLocation;
import net.galvidex.commons.util.json.JSONObject;
import net.galvidex.origin.util.exception.PlayerWarpException;
import net.galvidex.origin.util.interf.IWarp;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class BasicWarp implements IWarp {

    public BasicWarp(String source) {
        this.deserialize(new JSONObject(source));
    }

    public BasicWarp(String warpName, FakeLocation location) {
        this.warpName = warpName;
        this.location = location;
    }

    /**
     * Stays -1 until setWarpTime or deserialize replaces it; serialize writes it under "time"
     * whatever its value.
     */
    private int warpTime = -1;
    private String warpName;
    private FakeLocation location;

    @Override
    public String getWarpName() {
        return warpName;
    }

    @Override
    public FakeLocation getWarpLocation() {
        return location;
    }

    public void setLocation(FakeLocation location) {
        this.location = location;
    }

    public void setLocation(Location location) {
        this.location = new FakeLocation(location);
    }

    @Override
    public void warp(Player player) throws PlayerWarpException {}

    public int getWarpTime() {
        return warpTime;
    }

    public void setWarpTime(int warpTime) {
        this.warpTime = warpTime;
    }

    public JSONObject serialize() {
        JSONObject warpObject = new JSONObject();
        warpObject.put("name", warpName);
        warpObject.put("time", warpTime);
        // The location is nested as FakeLocation's own serialized string, which deserialize reads
        // back with getString and the FakeLocation string constructor; location must be set before
        // this call.
        warpObject.put("location", location.serialize());
        return warpObject;
    }

    public void deserialize(JSONObject warpObject) {
        this.warpName = warpObject.getString("name");
        this.warpTime = warpObject.getInt("time");
        this.location = new FakeLocation(warpObject.getString("location"));
    }
}
