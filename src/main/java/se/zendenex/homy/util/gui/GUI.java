package se.zendenex.homy.util.gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

import se.zendenex.homy.util.gui.items.GuiItem;
import se.zendenex.homy.util.gui.items.Slot;

/**
 * A chest of rows * 9 slots that holds its GUI items by slot. It is the holder of its inventory,
 * so GuiHandler finds it again from a clicked inventory.
 */
public class GUI implements InventoryHolder {

    private final Inventory inventory;
    private final Map<Integer, GuiItem> items = new HashMap<>();
    // Items that are not MovableGuiItems can't be taken out of the chest.
    private final boolean lockItems;
    // The player's own inventory below the chest can't be clicked while the GUI is open.
    private final boolean lockPlayerInventory;

    public GUI(String title, int rows, boolean lockItems, boolean lockPlayerInventory) {
        this.inventory = Bukkit.createInventory(this, rows * 9, title);
        this.lockItems = lockItems;
        this.lockPlayerInventory = lockPlayerInventory;
    }

    public void fillInventory(ItemStack itemStack) {
        for (int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, itemStack);
        }
    }

    public void addSlot(Slot slot) {
        items.put(slot.getSlot(), slot.getItem());
        inventory.setItem(slot.getSlot(), slot.getItem().getItemStack());
    }

    public GuiItem getItem(int slot) {
        return items.get(slot);
    }

    public boolean isLockItems() {
        return lockItems;
    }

    public boolean isLockPlayerInventory() {
        return lockPlayerInventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
