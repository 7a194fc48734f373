package se.zendenex.homy.util.gui.items;

import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * Base for GUI items that react to clicks; subclasses decide what each click type does.
 */
public abstract class ClickableGuiItem extends GuiItem {

    public ClickableGuiItem(ItemStack itemStack) {
        super(itemStack);
    }

    /**
     * Each type of item that gets clicked is handled in this method, each type of the same item have their own method to handle the different usages.
     *
     * @param type type of click, left, right etc etc
     */
    public abstract void run(ClickType type);
}
