// Stand-in for the Bukkit API: a task that the stand-in server runs on its ticks until cancelled.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private boolean cancelled;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getServer().runTaskTimer(this, delay, period);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
