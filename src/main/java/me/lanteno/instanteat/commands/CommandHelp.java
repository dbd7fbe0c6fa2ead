/*
 * Help subcommand that players and the console can both use: for each registered subcommand the
 * sender has permission for, it sends one line of usage text followed by info text.
 */
package me.lanteno.instanteat.commands;

import me.lanteno.instanteat.InstantEat;
import me.lanteno.instanteat.files.ConfigManager;

import org.bukkit.command.CommandSender;

/**
 * Subcommand that lists the subcommands the sender may use, in the order InstantEat registers them.
 */
public class CommandHelp extends EatCommand {
    public CommandHelp() {
        setName("help");
        // The messages are fetched from ConfigManager once, when the object is built, and stored
        // rather than looked up on each call.
        setInfoMessage(ConfigManager.getMessage("help-command-info"));
        setPermission("instanteat.use");
        setUsageMessage(ConfigManager.getMessage("help-command-usage"));
        // Length 1 means the subcommand name alone is enough.
        setArgumentLength(1);
        setUniversalCommand(true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        for (EatCommand subcommand : InstantEat.getInstance().getSubcommands().values()) {
            if (sender.hasPermission(subcommand.getPermission())) {
                sender.sendMessage(subcommand.getUsageMessage() + " " + subcommand.getInfoMessage());
            }
        }
    }
}
