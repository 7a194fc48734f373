// Stand-in for the Bukkit API: an online player of the stand-in server; what it is shown is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class Player extends Entity implements CommandSender {

    private final String name;
    private final boolean op;
    private final Set<PermissionAttachmentInfo> permissions = new LinkedHashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory topInventory = inventory;
    private Location location;

    public Player(String name, boolean op, List<String> permissions, Location location) {
        this.name = name;
        this.op = op;
        this.location = location;
        for (String permission : permissions) this.permissions.add(new PermissionAttachmentInfo(permission));
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * Derived from the name, so the same name has the same UUID in every run.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOp() {
        return op;
    }

    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return permissions;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * The inventory the player has open, or its own when none is.
     */
    public Inventory getTopInventory() {
        return topInventory;
    }

    public Location getLocation() {
        return location;
    }

    public void walk(Location location) {
        this.location = location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        sendMessage("teleported to " + location);
        return true;
    }

    /**
     * Prints the title, then one line a slot, with runs of equal slots folded into one line.
     */
    public void openInventory(Inventory inventory) {
        topInventory = inventory;
        sendMessage("opened " + inventory.getTitle());
        for (int i = 0, j; i < inventory.getSize(); i = j) {
            ItemStack item = inventory.getItem(i);
            for (j = i + 1; j < inventory.getSize() && String.valueOf(inventory.getItem(j)).equals(String.valueOf(item)); j++);
            sendMessage("  " + (j - i > 1 ? i + "-" + (j - 1) : i) + ": " + item);
        }
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
