package se.zendenex.homy.user;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * A named home: where it is and the material its icon shows in the home list.
 */
public class Home {

    private final String name;
    private final Material icon;
    private final Location location;

    public Home(String name, Material icon, Location location) {
        this.name = name;
        this.icon = icon;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Material getIcon() {
        return icon;
    }

    public Location getLocation() {
        return location;
    }
}
