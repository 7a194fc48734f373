/*
 * Runs as the Bukkit plugin entry point and owns the three YAML files the rest of the plugin reads
 * and writes. On enable it stores a static reference to itself, copies any missing bundled
 * defaults into the data folder and loads settings, users and language data. It then caches the
 * combat and cooldown settings and registers the user listener, the GUI listener and the command
 * executor. On disable it writes every tracked user's homes into the users configuration and saves
 * all three files, unless one of them failed to load. Other classes reach the loaded
 * configurations through getInstance, which returns null until onEnable has run.
 */
package se.zendenex.homy;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import se.zendenex.homy.user.User;
import se.zendenex.homy.user.UserCommands;
import se.zendenex.homy.user.UserManager;
import se.zendenex.homy.util.gui.GuiHandler;

public final class Homy extends JavaPlugin {

    private File configF;
    private FileConfiguration config;
    private File usersF;
    private FileConfiguration users;
    private File langF;
    private FileConfiguration lang;
    private boolean combatCooldownEnabled;
    private boolean cooldownEnabled;
    private int combatCooldown;
    private boolean loaded;
    private static Homy instance;

    @Override
    public void onEnable() {
        // Set before anything else so that code reached later through getInstance, such as the
        // User constructor reading users data, finds this plugin.
        instance = this;
        loadConfig();
        // Read once, after loadConfig has filled config; missing keys come back as 0 or false, and
        // later edits to settings.yml are not seen until the plugin is enabled again.
        combatCooldown = config.getInt("CombatProtection.Cooldown");
        combatCooldownEnabled = config.getBoolean("CombatProtection.Enabled");
        cooldownEnabled = config.getBoolean("CooldownEnabled");
        loadCommandsAndEvents();
    }

    @Override
    public void onDisable() {
        // saveUser only writes into the in-memory users configuration, so it has to run before
        // saveConfigs for the homes to reach users.yml.
        UserManager.getInstance().getUsers().forEach(User::saveUser);
        saveConfigs();
    }

    public void saveConfigs() {
        // Nothing is written unless all three files loaded, so the empty configurations left by a
        // failed load never replace the real files. All three saves share one try, so a failure on
        // an earlier file skips the later ones; for example, if settings.yml fails, users.yml is
        // not written either.
        if (!loaded) return;
        try {
            config.save(configF);
            lang.save(langF);
            users.save(usersF);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadCommandsAndEvents() {
        getServer().getPluginManager().registerEvents(UserManager.getInstance(), this);
        getServer().getPluginManager().registerEvents(GuiHandler.getInstance(), this);
        // The command name must match a command declared for this plugin, and one UserCommands
        // instance serves every invocation.
        getCommand("homy").setExecutor(new UserCommands());
    }

    public void loadConfig() {
        configF = new File(getDataFolder(), "settings.yml");
        if (!configF.exists()) {
            configF.getParentFile().mkdirs();
            // Passing false means an existing file is never overwritten, so the bundled default is
            // copied only on first run or after the file is deleted.
            saveResource("settings.yml", false);
        }

        usersF = new File(getDataFolder(), "users.yml");
        if (!usersF.exists()) {
            usersF.getParentFile().mkdirs();
            saveResource("users.yml", false);
        }

        langF = new File(getDataFolder(), "language.yml");
        if (!langF.exists()) {
            langF.getParentFile().mkdirs();
            saveResource("language.yml", false);
        }

        // Fresh empty configurations are created before loading, so if a load fails the exception
        // is printed and the affected configurations stay empty instead of null, and saveConfigs
        // writes nothing; the loads also share one try, so a failure stops the ones after it.
        config = new YamlConfiguration();
        lang = new YamlConfiguration();
        users = new YamlConfiguration();
        try {
            config.load(configF);
            lang.load(langF);
            users.load(usersF);
            loaded = true;
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public boolean isCombatCooldownEnabled() {
        return combatCooldownEnabled;
    }

    public boolean isCooldownEnabled() {
        return cooldownEnabled;
    }

    public int getCombatCooldown() {
        return combatCooldown;
    }

    public File getConfigF() {
        return configF;
    }

    public void setConfigF(File configF) {
        this.configF = configF;
    }

    /**
     * Overrides JavaPlugin.getConfig, so callers get settings.yml instead of the usual config.yml.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public void setConfig(FileConfiguration config) {
        this.config = config;
    }

    public File getUsersF() {
        return usersF;
    }

    public void setUsersF(File usersF) {
        this.usersF = usersF;
    }

    public FileConfiguration getUsers() {
        return users;
    }

    public void setUsers(FileConfiguration users) {
        this.users = users;
    }

    public File getLangF() {
        return langF;
    }

    public void setLangF(File langF) {
        this.langF = langF;
    }

    public FileConfiguration getLang() {
        return lang;
    }

    public void setLang(FileConfiguration lang) {
        this.lang = lang;
    }

    public static Homy getInstance() {
        return instance;
    }
}
