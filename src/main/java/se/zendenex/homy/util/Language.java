/*
 * Holds chat messages from the plugin's language config, one per constant, with placeholder
 * substitution. Each constant reads its text once, when the enum is first used, so Homy's instance
 * and lang config must be ready by then.
 */
package se.zendenex.homy.util;

import java.util.ArrayList;
import java.util.Set;

import se.zendenex.homy.Homy;

public enum Language {

    MAX_HOMES_REACHED(getConfigMessage("MAX_HOMES_REACHED")),
    INVENTORY_CHEST_LIST_TITLE(getConfigMessage("INVENTORY_CHEST_LIST_TITLE")),
    PLAYER_IS_ON_COOLDOWN(getConfigMessage("PLAYER_IS_ON_COOLDOWN")),
    HOME_REMOVED(getConfigMessage("HOME_REMOVED")),
    PLAYER_CREATED_HOME(getConfigMessage("PLAYER_CREATED_HOME")),
    HOUSE_WAS_NOT_FOUND(getConfigMessage("HOUSE_WAS_NOT_FOUND"));

    private final String message;

    private Language(final String message) {
        this.message = message;
    }

    private static String getConfigMessage(final String name) {
        return Homy.getInstance().getLang().getString(name);
    }

    public String getMessage(Set<Pair<String>> format) {
        String formatted = this.message;
        // A null set returns the configured message unchanged.
        if (format != null) {
            // Pairs apply in the set's iteration order, so output of one pair may be rewritten by
            // a later one.
            for (Pair<String> pair : format) {
                formatted = formatted.replace(pair.getE1(), pair.getE2());
            }
        }
        return formatted;
    }

    /**
     * Builds lore lines from the ICON_GUI_ITEM list, filling the %location% placeholder in each.
     */
    public static ArrayList<String> getGuiIconLore(String location) {
        ArrayList<String> lore = new ArrayList<String>();

        for (String s : Homy.getInstance().getLang().getStringList("ICON_GUI_ITEM")) {
            lore.add(s.replace("%location%", location));
        }

        return lore;
    }


}
