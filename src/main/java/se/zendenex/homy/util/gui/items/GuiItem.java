package se.zendenex.homy.util.gui.items;

import org.bukkit.inventory.ItemStack;

/**
 * Base for the items placed in a GUI; holds the stack that is shown.
 */
public abstract class GuiItem {

    private final ItemStack itemStack;

    public GuiItem(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
