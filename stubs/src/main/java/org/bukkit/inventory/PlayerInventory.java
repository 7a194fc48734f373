// Stand-in for the Bukkit API: a player's own inventory, with the item in its main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public PlayerInventory() {
        super(null, 36, "inventory");
    }

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        this.itemInMainHand = item;
    }
}
