/*
 * Holds one player's homes together with a home limit and a teleport cooldown taken from
 * permission nodes, plus the Cooldown timer that gates teleports. The constructor reads homes from
 * the users configuration under Users.<uuid>.<home name>, and saveUser writes them back in the
 * same layout with a location string and an icon material name. getHomeList builds a chest GUI in
 * which clicking an icon teleports and shift-right-clicking deletes. goHome teleports and, when
 * cooldowns are enabled, starts the timer, and canHome reports whether the timer has reached zero.
 */
package se.zendenex.homy.user;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionAttachmentInfo;

import se.zendenex.homy.Homy;
import se.zendenex.homy.user.util.Cooldown;
import se.zendenex.homy.util.Language;
import se.zendenex.homy.util.Pair;
import se.zendenex.homy.util.Util;
import se.zendenex.homy.util.gui.GUI;
import se.zendenex.homy.util.gui.items.ClickableGuiItem;
import se.zendenex.homy.util.gui.items.Slot;

public class User {

    private Player player;
    private Set<Home> homes;
    private int maxHomes;
    private int cooldown;
    private Cooldown currentCooldown;
    // Names of this player's homes in the users configuration that saveUser may clear; saved homes
    // past the limit are not loaded, so they stay out of it and are kept.
    private Set<String> storedNames;

    public User(Player player) {
        this.player = player;
        // The cooldown length is fixed for this User's lifetime, while maxHomes is read again on
        // every getMaxHomes call.
        cooldown = getPermissionInt("homy.cooldown");
        maxHomes = getPermissionInt("homy.maxhomes");
        FileConfiguration config = Homy.getInstance().getUsers();
        currentCooldown = new Cooldown();
        homes = new HashSet<>();
        storedNames = new HashSet<>();
        // A player with no saved section starts with an empty set.
        if (config.getConfigurationSection("Users." + player.getUniqueId()) != null) {
            for (String string : config.getConfigurationSection("Users." + player.getUniqueId()).getKeys(false)) {
                // Loading stops once the set reaches maxHomes; with a limit of 3 and five saved
                // keys, three homes are loaded, the message is sent and the remaining keys are not
                // read.
                if (homes.size() == maxHomes) {
                    player.sendMessage(Language.MAX_HOMES_REACHED.getMessage(null));
                    return;
                }
                // Each home key holds a location string produced by locToString, which
                // strToLocation turns back, and an icon that Material.getMaterial resolves by
                // name; an unknown name gets the light gray bed, as an empty hand does.
                Location location = Util.getInstance().strToLocation(config.getString("Users." + player.getUniqueId() + "." + string + ".location"));
                Material icon = Material.getMaterial(config.getString("Users." + player.getUniqueId() + "." + string + ".icon"));
                if (icon == null) icon = Material.LIGHT_GRAY_BED;
                Home home = new Home(string, icon, location);
                homes.add(home);
                storedNames.add(string);
            }
        }
    }

    public Inventory getHomeList() {
        HashSet<Pair<String>> format = new HashSet<>();
        format.add(new Pair<>("%name%", player.getDisplayName()));
        GUI gui = new GUI(Language.INVENTORY_CHEST_LIST_TITLE.getMessage(format), 6, true, true);
        int x = 0;
        // Inside the anonymous ClickableGuiItem below, this refers to the item, so the User is
        // captured under a separate name.
        User user = this;
        final ItemStack background = new ItemStack(Material.CYAN_STAINED_GLASS_PANE);
        final ItemMeta bgMeta = background.getItemMeta();
        bgMeta.setLore(new ArrayList<>());
        bgMeta.setDisplayName(ChatColor.MAGIC + "£e asbd");
        background.setItemMeta(bgMeta);
        // The background fills the chest first and home icons are then added from slot 0 upward,
        // one per home, in HashSet iteration order, so their order is not fixed between openings.
        gui.fillInventory(background);
        for (Home home : homes) {
            final ItemStack stack = new ItemStack(home.getIcon());
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName("§2" + home.getName());
            // A space is added after each comma of the stored location string before it goes into
            // the lore.
            ArrayList<String> lore = Language.getGuiIconLore(Util.getInstance().locToString(home.getLocation()).replace(",", ", "));
            meta.setLore(lore);
            stack.setItemMeta(meta);
            ClickableGuiItem icon = new ClickableGuiItem(stack) {
                @Override
                public void run(ClickType type) {
                    // Shift-right-click removes the home in memory only and rebuilds the list so
                    // the removed icon disappears; any other click teleports and starts the
                    // cooldown.
                    if (type == ClickType.SHIFT_RIGHT) {
                        user.getHomes().remove(home);
                        user.getPlayer().openInventory(user.getHomeList());
                    } else {
                        user.goHome(home);
                    }
                }
            };
            gui.addSlot(new Slot(x, icon));
            x++;
        }
        return gui.getInventory();
    }

    public void saveUser() {
        final FileConfiguration config = Homy.getInstance().getUsers();
        // Clearing the loaded and saved homes first makes homes deleted since then vanish from the
        // file, while homes never loaded stay; this only changes the in-memory configuration,
        // which Homy.saveConfigs writes to disk.
        for (String name : storedNames) config.set("Users." + player.getUniqueId() + "." + name, null);
        for (Home home : homes) {
            config.set("Users." + player.getUniqueId() + "." + home.getName() + ".location", Util.getInstance().locToString(home.getLocation()));
            config.set("Users." + player.getUniqueId() + "." + home.getName() + ".icon", home.getIcon().name());
            storedNames.add(home.getName());
        }
    }

    public void placeOnCooldown(int cooldown) {
        currentCooldown.setCurrentTimer(cooldown);
        currentCooldown.start();
    }

    public boolean canHome() {
        // Teleports are allowed again once the Cooldown timer reads 0.
        return currentCooldown.getCurrentTimer() == 0;
    }

    /**
     * Exact, case-sensitive match on the home name; returns null when there is none.
     */
    public Home getHome(String name) {
        for (Home home : homes) {
            if (home.getName().equals(name)) return home;
        }
        return null;
    }

    public void goHome(Home home) {
        player.teleport(home.getLocation());
        if (Homy.getInstance().isCooldownEnabled()) placeOnCooldown(cooldown);
    }

    /**
     * Takes the first effective permission whose name contains the given node and parses the text
     * after the dash, so "homy.cooldown-10" gives 10, "*" or "[nr]" gives 5, and no matching
     * permission, or one without a number after a dash, gives 3.
     */
    public int getPermissionInt(String permission) {
        Optional<PermissionAttachmentInfo> opai = player.getEffectivePermissions()
                .stream()
                .filter(e -> e.getPermission().contains(permission))
                .findFirst();
        int value = 3;
        if (opai.isPresent()) {
            PermissionAttachmentInfo pai = opai.get();
            // The value follows a dash, e.g. "homy.maxhomes-4"; without a dash or a number the
            // default stays.
            String[] parts = pai.getPermission().split("-");
            if (parts.length < 2) {
                return value;
            } else if (parts[1].equals("*") || parts[1].equals("[nr]")) {
                value = 5;
            } else if (parts[1].matches("\\d+")) {
                value = Integer.parseInt(parts[1]);
            }
        }
        return value;
    }

    public int getMaxHomes() {
        // Reading the permission again means a changed limit applies without recreating the User,
        // and any value from setMaxHomes is replaced.
        this.maxHomes = getPermissionInt("homy.maxhomes");
        return maxHomes;
    }

    public void setMaxHomes(int maxHomes) {
        this.maxHomes = maxHomes;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Set<Home> getHomes() {
        return homes;
    }

    public void setHomes(Set<Home> homes) {
        this.homes = homes;
    }

    public int getCooldown() {
        return cooldown;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public Cooldown getCurrentCooldown() {
        return currentCooldown;
    }

    public void setCurrentCooldown(Cooldown currentCooldown) {
        this.currentCooldown = currentCooldown;
    }
}
