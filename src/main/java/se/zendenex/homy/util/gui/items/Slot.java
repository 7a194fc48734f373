package se.zendenex.homy.util.gui.items;

/**
 * A GUI item together with the inventory slot it is placed in.
 */
public class Slot {

    private final int slot;
    private final GuiItem item;

    public Slot(int slot, GuiItem item) {
        this.slot = slot;
        this.item = item;
    }

    public int getSlot() {
        return slot;
    }

    public GuiItem getItem() {
        return item;
    }
}
