/*
 * Bukkit plugin entry point. On enable it writes the default config, creates the player manager,
 * fills the subcommand table, and wires the "instanteat" executor, tab completer and two event
 * listeners. It then registers the players who are already online. On disable it unregisters the
 * online players again. The subcommand map and the manager are shared with other classes through
 * the two getters.
 */
package me.lanteno.instanteat;

import java.util.LinkedHashMap;
import java.util.Map;

import me.lanteno.instanteat.commands.CommandCompleter;
import me.lanteno.instanteat.commands.CommandHelp;
import me.lanteno.instanteat.commands.CommandOff;
import me.lanteno.instanteat.commands.CommandOn;
import me.lanteno.instanteat.commands.CommandReload;
import me.lanteno.instanteat.commands.CommandRunner;
import me.lanteno.instanteat.commands.EatCommand;
import me.lanteno.instanteat.listeners.PlayerConnectionHandler;
import me.lanteno.instanteat.listeners.PlayerInteractionHandler;
import me.lanteno.instanteat.managers.InstantPlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class InstantEat extends JavaPlugin {
    /**
     * LinkedHashMap keeps the insertion order on, off, help, reload, so any code that iterates the
     * subcommands sees them in that order.
     */
    private final Map<String, EatCommand> subcommands = new LinkedHashMap<>();
    private InstantPlayerManager instantPlayerManager;

    public static InstantEat getInstance() {
        return getPlugin(InstantEat.class);
    }

    @Override
    public void onEnable() {
        // The config must exist first, because the subcommand constructors read their info and
        // usage messages through ConfigManager.
        configureFiles();
        registerManagers();
        registerCommands();
        registerListeners();

        // Players who are already online when the plugin enables never fire a join event, so they
        // are registered here instead of by PlayerConnectionHandler.
        instantPlayerManager.registerOnlineInstantPlayers();
    }

    private void configureFiles() {
        saveDefaultConfig();

    }

    private void registerManagers() {
        instantPlayerManager = new InstantPlayerManager(this);
    }

    private void registerCommands() {
        subcommands.put("on", new CommandOn());
        subcommands.put("off", new CommandOff());
        subcommands.put("help", new CommandHelp());
        // Only reload receives the plugin instance; the other subcommands take no arguments.
        subcommands.put("reload", new CommandReload(this));

        // getCommand returns null when "instanteat" is not declared in the plugin descriptor.
        getCommand("instanteat").setExecutor(new CommandRunner(this));
        getCommand("instanteat").setTabCompleter(new CommandCompleter(this));
    }

    private void registerListeners() {
        PluginManager pluginManager = Bukkit.getPluginManager();

        pluginManager.registerEvents(new PlayerConnectionHandler(instantPlayerManager), this);
        pluginManager.registerEvents(new PlayerInteractionHandler(), this);
    }

    @Override
    public void onDisable() {
        // Mirrors the registration in onEnable for players still online at shutdown.
        instantPlayerManager.unregisterOnlineInstantPlayers();
    }

    public Map<String, EatCommand> getSubcommands() {
        return subcommands;
    }

    public InstantPlayerManager getInstantPlayerManager() {
        return instantPlayerManager;
    }
}
