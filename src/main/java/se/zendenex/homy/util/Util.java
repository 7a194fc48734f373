/*
 * Converts locations to and from "world,x,y,z" text through a lazily created shared instance.
 */
package se.zendenex.homy.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Util {

    private static Util instance;

    public String locToString(Location location) {
        // Coordinates are floored to blocks, and yaw and pitch are dropped; x 10.7, z -3.2 gives
        // 10 and -4.
        String v = "";
        v += location.getWorld().getName() + ",";
        v += location.getBlockX() + ",";
        v += location.getBlockY() + ",";
        v += location.getBlockZ();
        return v;
    }

    public Location strToLocation(final String location) {
        if (location == null) {
            return null;
        }
        String[] v = location.split(",");
        // Bukkit.getWorld returns null for a world not loaded under that name.
        World w = Bukkit.getWorld(v[0]);
        return new Location(w, Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]));
    }

    public static Util getInstance() {
        if (instance == null) {
            instance = new Util();
        }
        return instance;
    }

}
