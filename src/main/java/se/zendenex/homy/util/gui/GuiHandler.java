package se.zendenex.homy.util.gui;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

import se.zendenex.homy.util.gui.items.ClickableGuiItem;
import se.zendenex.homy.util.gui.items.GuiItem;
import se.zendenex.homy.util.gui.items.MovableGuiItem;

/**
 * Turns clicks in an open GUI into runs of its clickable items, and cancels the clicks that the
 * GUI's locks forbid.
 */
public class GuiHandler implements Listener {

    private static GuiHandler instance;

    @EventHandler
    public void inventoryClicked(final InventoryClickEvent e) {
        if (!(e.getInventory().getHolder() instanceof GUI)) return;
        GUI gui = (GUI) e.getInventory().getHolder();
        // Raw slots past the chest belong to the player's own inventory.
        if (e.getRawSlot() >= e.getInventory().getSize()) {
            e.setCancelled(gui.isLockPlayerInventory());
            return;
        }
        GuiItem item = gui.getItem(e.getRawSlot());
        e.setCancelled(gui.isLockItems() && !(item instanceof MovableGuiItem));
        if (item instanceof ClickableGuiItem) ((ClickableGuiItem) item).run(e.getClick());
    }

    public static GuiHandler getInstance() {
        if (instance == null) instance = new GuiHandler();
        return instance;
    }
}
