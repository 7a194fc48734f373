// Stand-in for a Minecraft server and its console: it loads the plugin that plugin.yml names and lets typed lines act as players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    // Each task with the tick it runs next and its period.
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    private File pluginFolder;
    private long ticks;

    /**
     * Runs in the current folder: the plugin's data folder is plugins/<name>/.
     */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.server = server;
        for (String world : new String[] {"world", "world_nether", "world_the_end"}) {
            server.worlds.put(world, new World(world));
        }
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        server.pluginFolder = new File("plugins", name);
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((label, command) -> server.commands.put(label, new Command(command.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        System.out.println(name + " enabled; type lines, stop to end");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) server.handle(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
        System.out.println(name + " disabled");
    }

    private void handle(String[] words) {
        if (words[0].equals("join")) {
            boolean op = words.length > 2 && words[2].equals("op");
            Player player = new Player(words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length), new Location(getWorld("world"), 0, 64, 0));
            players.put(words[1], player);
            callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("wait")) {
            // Time moves only here: each waited second runs 20 ticks at once, whereas a real
            // server ticks in real time.
            for (int i = 0; i < 20 * Integer.parseInt(words[1]); i++) tick();
        } else if (words[0].startsWith("/")) {
            dispatch(System.out::println, words, 0);
        } else if (words[1].equals("hit")) {
            callEvent(new EntityDamageByEntityEvent(entity(words[0]), entity(words[2])));
        } else if (!players.containsKey(words[0])) {
            System.out.println("No player " + words[0] + " is online");
        } else {
            act(players.get(words[0]), words);
        }
    }

    private void act(Player player, String[] words) {
        switch (words[1]) {
            case "move":
                player.walk(new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
                break;
            case "hold":
                player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[2])));
                break;
            case "click":
                InventoryClickEvent click = new InventoryClickEvent(player.getTopInventory(), Integer.parseInt(words[2]), ClickType.valueOf(words[3]));
                callEvent(click);
                System.out.println("[" + player.getName() + "] click " + (click.isCancelled() ? "cancelled" : "allowed"));
                break;
            case "quit":
                callEvent(new PlayerQuitEvent(player));
                players.remove(words[0]);
                break;
            default:
                dispatch(player, words, 1);
        }
    }

    // A name that is no online player stands for an entity that is not a player.
    private Entity entity(String name) {
        return players.containsKey(name) ? players.get(name) : new Entity();
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        // Only plugin.yml labels with a leading slash match here; unlike Bukkit, aliases are not
        // registered and labels are case-sensitive.
        if (!words[at].startsWith("/") || !commands.containsKey(label)) {
            sender.sendMessage("Unknown command or line: " + String.join(" ", words));
        } else {
            commands.get(label).execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    private void callEvent(Object event) {
        // Every @EventHandler whose parameter accepts the event is called in registration order;
        // unlike Bukkit, priority and ignoreCancelled are ignored.
        handlers.forEach((method, listener) -> {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void tick() {
        ticks++;
        for (Map.Entry<BukkitRunnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            if (!task.getKey().isCancelled() && task.getValue()[0] <= ticks) {
                task.getKey().run();
                task.getValue()[0] += task.getValue()[1];
            }
        }
        tasks.keySet().removeIf(BukkitRunnable::isCancelled);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public File getPluginFolder() {
        return pluginFolder;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    // The stand-in is its own plugin manager and scheduler.
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here; Bukkit also registers a listener's own non-public
        // handler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
        }
    }

    public void runTaskTimer(BukkitRunnable task, long delay, long period) {
        tasks.put(task, new long[] {ticks + Math.max(delay, 1), period});
    }
}
