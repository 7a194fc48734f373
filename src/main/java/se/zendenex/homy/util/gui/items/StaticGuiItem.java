/*
 * A GuiItem subtype adding no members; only its type sets it apart.
 */
package se.zendenex.homy.util.gui.items;

import org.bukkit.inventory.ItemStack;

public class StaticGuiItem extends GuiItem {

    public StaticGuiItem(ItemStack itemStack) {
        super(itemStack);
    }
}
