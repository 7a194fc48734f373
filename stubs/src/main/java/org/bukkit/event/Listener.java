// Stand-in for the Bukkit API: a class whose event handlers are registered with the server.
package org.bukkit.event;

public interface Listener {
}
