/*
 * Keeps one User per online player in a shared singleton that is also the registered event
 * listener. Joining creates a User, which loads saved homes, and quitting saves that User and
 * drops it. When combat protection is enabled, a player hitting another player puts both on the
 * combat cooldown. getUser creates and adds a User on demand when none is tracked for a player.
 */
package se.zendenex.homy.user;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import se.zendenex.homy.Homy;

public class UserManager implements Listener {

    private static UserManager instance;
    private Set<User> users;

    public UserManager() {
        users = new HashSet<>();
    }

    public User getUser(final Player p) {
        for (User u : users) {
            System.out.println(u);
            // Players are matched by object identity, not UUID.
            if (u.getPlayer() == p) return u;
        }
        User u = new User(p);
        users.add(u);
        return u;
    }

    @EventHandler
    public void playerJoinedEvent(final PlayerJoinEvent e) {
        users.add(new User(e.getPlayer()));
    }

    @EventHandler
    public void playerLeaveEvent(final PlayerQuitEvent e) {
        // Saving runs before removal so the homes are written into the users configuration while
        // the User is still found.
        getUser(e.getPlayer()).saveUser();
        users.remove(getUser(e.getPlayer()));
    }

    @EventHandler
    public void playerEnterCombat(final EntityDamageByEntityEvent e) {
        // Only direct player-on-player hits count; for projectiles Bukkit reports the projectile
        // entity as the damager, so those are skipped.
        if (!Homy.getInstance().isCombatCooldownEnabled()) return;
        Entity vic = e.getEntity();
        Entity damager = e.getDamager();
        if (vic instanceof Player && damager instanceof Player) {
            Player vicp = (Player) vic;
            Player damagerp = (Player) damager;
            UserManager.getInstance().getUser(vicp).placeOnCooldown(Homy.getInstance().getCombatCooldown());
            UserManager.getInstance().getUser(damagerp).placeOnCooldown(Homy.getInstance().getCombatCooldown());
        }
    }

    public Set<User> getUsers() {
        return users;
    }

    public void setUsers(Set<User> users) {
        this.users = users;
    }

    /**
     * Created lazily, and because Homy registers this same instance as the listener, commands and
     * events share one users set.
     */
    public static UserManager getInstance() {
        if (instance == null) instance = new UserManager();
        return instance;
    }
}
