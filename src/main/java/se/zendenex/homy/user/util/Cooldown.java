/*
 * Counts a whole-second countdown down to zero on the server scheduler. A caller sets
 * currentTimer, then start schedules a repeating task that lowers it once per run and cancels
 * itself at zero.
 */
package se.zendenex.homy.user.util;

import org.bukkit.scheduler.BukkitRunnable;

import se.zendenex.homy.Homy;

public class Cooldown {

    private int currentTimer = 0;
    private BukkitRunnable runnable = null;

    public BukkitRunnable getRunnable() {
        return runnable;
    }

    public void setRunnable(BukkitRunnable runnable) {
        this.runnable = runnable;
    }

    public int getCurrentTimer() {
        return currentTimer;
    }

    public void setCurrentTimer(int currentTimer) {
        this.currentTimer = currentTimer;
    }

    public void start() {
        // A task that is still scheduled is left alone, so repeated calls don't stack a second
        // decrementing task.
        if (runnable != null && !runnable.isCancelled()) {
            return;
        }

        runnable = new BukkitRunnable() {

            @Override
            public void run() {
                // Stops at zero, also for a timer started at zero or below.
                currentTimer = Math.max(currentTimer - 1, 0);
                if (currentTimer == 0) {
                    cancel();
                }
            }
        };
        // The first run comes at once, then every 20 ticks, so a timer of 3 drops to 2, 1, 0 and
        // stops about two seconds after start.
        runnable.runTaskTimer(Homy.getInstance(), 0, 20);

    }

}
