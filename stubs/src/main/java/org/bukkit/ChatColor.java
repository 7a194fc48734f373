// Stand-in for the Bukkit API: the chat colours the plugin names, as their section-sign codes.
package org.bukkit;

public enum ChatColor {
    RED('c'), MAGIC('k');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
