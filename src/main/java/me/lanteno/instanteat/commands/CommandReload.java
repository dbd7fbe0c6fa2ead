/*
 * Reload subcommand, limited to instanteat.reload and usable from the console: it calls the
 * plugin's reloadConfig and then sends a green confirmation through Messager.
 */
package me.lanteno.instanteat.commands;

import me.lanteno.instanteat.InstantEat;
import me.lanteno.instanteat.files.ConfigManager;
import me.lanteno.instanteat.util.Messager;

import org.bukkit.command.CommandSender;

/**
 * Subcommand that reads config.yml again from disk.
 */
public class CommandReload extends EatCommand {
    private final InstantEat plugin;

    public CommandReload(InstantEat plugin) {
        this.plugin = plugin;
        setName("reload");
        setInfoMessage(ConfigManager.getMessage("reload-command-info"));
        setPermission("instanteat.reload");
        setUsageMessage(ConfigManager.getMessage("reload-command-usage"));
        setArgumentLength(1);
        setUniversalCommand(true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // reloadConfig runs before the message lookup, so the confirmation is fetched after the
        // reload.
        plugin.reloadConfig();
        Messager.sendSuccessMessage(sender, ConfigManager.getMessage("reload-command-success"));
    }
}
