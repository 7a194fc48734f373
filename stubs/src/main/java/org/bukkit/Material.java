// Stand-in for the Bukkit API: the materials the plugin names, and a few items to hold as icons.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS_BLOCK, OAK_LOG, DIAMOND, DIAMOND_SWORD, COMPASS, LIGHT_GRAY_BED, CYAN_STAINED_GLASS_PANE;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
