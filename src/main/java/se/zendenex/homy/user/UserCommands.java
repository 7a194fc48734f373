/*
 * Handles the homy command for players. With no arguments it opens the home GUI, unless the player
 * is on cooldown. "remove <name>" deletes a home and saves the user, while "?" or "help" prints
 * the help list from the language file. Any other word is a home name: an existing home is
 * teleported to when the cooldown allows, and an unknown name creates a home at the player's
 * position, within the home limit.
 */
package se.zendenex.homy.user;

import java.util.HashSet;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import se.zendenex.homy.Homy;
import se.zendenex.homy.util.Language;
import se.zendenex.homy.util.Pair;

public class UserCommands implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console senders are refused and the message goes to the server console rather than to
        // the sender.
        if (!(sender instanceof Player)) {
            System.out.println(ChatColor.RED + "Only players can execute this command!");
            return false;
        }
        final Player p = (Player) sender;
        final User u = UserManager.getInstance().getUser(p);
        if (args.length == 0) {
            // Opening the list uses the same cooldown gate as teleporting, since clicking an icon
            // teleports.
            if (u.canHome()) {
                p.openInventory(u.getHomeList());
            } else {
                HashSet<Pair<String>> format = new HashSet<>();
                format.add(new Pair<>("%cd%", u.getCurrentCooldown().getCurrentTimer() + ""));
                p.sendMessage(Language.PLAYER_IS_ON_COOLDOWN.getMessage(format));
            }
        } else if (args[0].equals("remove")) {
            // "remove" without a name shows the help text.
            if (args.length < 2) {
                showHelp(p);
                return true;
            }
            String name = args[1];
            Home home = u.getHome(name);
            if(home == null) {
                HashSet<Pair<String>> format = new HashSet<>();
                format.add(new Pair<>("%arg%", name));
                p.sendMessage(Language.HOUSE_WAS_NOT_FOUND.getMessage(format));
                return true;
            }
            u.getHomes().remove(home);
            HashSet<Pair<String>> format = new HashSet<>();
            format.add(new Pair<>("%name%", args[1]));
            // Saving writes into the in-memory users configuration; the file itself is written
            // when the plugin disables.
            u.saveUser();
            p.sendMessage(Language.HOME_REMOVED.getMessage(format));
            return true;
        } else if (args[0].equals("?") || args[0].equals("help")) {
            showHelp(p);
            return true;
        } else {
            String name = args[0];
            Home home = u.getHome(name);
            if(home == null) {
                // Home names become keys in users.yml, where a dot would split the path.
                if(name.contains(".")) {
                    p.sendMessage(ChatColor.RED + "Home names can't contain a dot!");
                    return true;
                }
                // getMaxHomes reads the permission again here; with a limit of 3 and three or more
                // homes a new name is refused, while operators skip the check.
                if(u.getHomes().size() >= u.getMaxHomes() && !u.getPlayer().isOp()) {
                    p.sendMessage(Language.MAX_HOMES_REACHED.getMessage(null));
                    return true;
                }
                // An empty hand reports AIR, so the light gray bed is used; the message shows the
                // icon name lowercased with spaces, for example DIAMOND_SWORD as "diamond sword".
                Material icon = p.getInventory().getItemInMainHand().getType() != Material.AIR ? p.getInventory().getItemInMainHand().getType() : Material.LIGHT_GRAY_BED;
                // Creating a home ignores the cooldown and is held in memory until saveUser runs
                // on quit or disable.
                home = new Home(name, icon, p.getLocation());
                u.getHomes().add(home);
                HashSet<Pair<String>> format = new HashSet<>();
                format.add(new Pair<>("%name%", name));
                format.add(new Pair<>("%icon%", icon.name().toLowerCase().replace("_", " ")));
                p.sendMessage(Language.PLAYER_CREATED_HOME.getMessage(format));
                return true;
            }
            if (u.canHome()) {
                u.goHome(home);
            } else {
                HashSet<Pair<String>> format = new HashSet<>();
                format.add(new Pair<>("%cd%", u.getCurrentCooldown().getCurrentTimer() + ""));
                p.sendMessage(Language.PLAYER_IS_ON_COOLDOWN.getMessage(format));
            }
        }
        // Reached after the no-argument and teleport paths, which handled the command.
        return true;
    }

    private void showHelp(Player p) {
        p.sendMessage("§2 #-# §7HOMY §2#-#");
        // Each entry of the language file's HelpList is sent as-is, one message per line.
        for(String str : Homy.getInstance().getLang().getStringList("HelpList")) {
            p.sendMessage(str);
        }
    }
}
