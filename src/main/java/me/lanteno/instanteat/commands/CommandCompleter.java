/*
 * Suggests completions for /instanteat. With one argument it offers the registered subcommand
 * names that start with what was typed, limited to those the sender has permission for. With two
 * arguments, when the first is on or off and the sender holds instanteat.use.other, it offers the
 * names of online players that start with the second argument.
 */
package me.lanteno.instanteat.commands;

import java.util.ArrayList;
import java.util.List;

import me.lanteno.instanteat.InstantEat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Completes the subcommands that the sender may use, then players' names after on and off.
 */
public class CommandCompleter implements TabCompleter {
    private final InstantEat plugin;

    public CommandCompleter(InstantEat plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            for (EatCommand subcommand : plugin.getSubcommands().values()) {
                // startsWith is case-sensitive and an empty prefix matches every name, so
                // "instanteat " with args [""] lists every permitted subcommand in the map's
                // iteration order.
                if (subcommand.getName().startsWith(args[0]) && sender.hasPermission(subcommand.getPermission())) {
                    completions.add(subcommand.getName());
                }
            }
        } else if (args.length == 2 && (args[0].equals("on") || args[0].equals("off"))
                && sender.hasPermission("instanteat.use.other")) {
            for (Player online : Bukkit.getOnlinePlayers()) {
                if (online.getName().startsWith(args[1])) {
                    completions.add(online.getName());
                }
            }
        }
        // Any other argument count gives an empty list, never null.
        return completions;
    }
}
