/*
 * Executor of /instanteat that looks up args[0] in the plugin's subcommand map and runs the match
 * only after a fixed chain of checks. The checks run in this order: known subcommand, permission,
 * player-only, enough arguments. The first check that fails sends its red error and stops.
 */
package me.lanteno.instanteat.commands;

import me.lanteno.instanteat.InstantEat;
import me.lanteno.instanteat.files.ConfigManager;
import me.lanteno.instanteat.util.Messager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor of /instanteat: checks what the subcommand named by args[0] declares, then runs it.
 */
public class CommandRunner implements CommandExecutor {
    private final InstantEat plugin;

    public CommandRunner(InstantEat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No arguments at all is treated like an unknown name, so a bare /instanteat gets the
        // unknown-command message.
        EatCommand subcommand = args.length == 0 ? null : plugin.getSubcommands().get(args[0]);
        if (subcommand == null) {
            Messager.sendErrorMessage(sender, ConfigManager.getMessage("unknown-command"));
        } else if (!sender.hasPermission(subcommand.getPermission())) {
            Messager.sendErrorMessage(sender, ConfigManager.getMessage("no-permission"));
        } else if (!subcommand.isUniversalCommand() && !(sender instanceof Player)) {
            Messager.sendErrorMessage(sender, ConfigManager.getMessage("console-command"));
        } else if (args.length < subcommand.getArgumentLength()) {
            // With too few arguments, the subcommand's own usage text is sent as the error.
            Messager.sendErrorMessage(sender, subcommand.getUsageMessage());
        } else {
            subcommand.execute(sender, args);
        }
        // Always true, so the server never adds its own usage reply; every failure is already
        // reported above.
        return true;
    }
}
