/*
 * Switches instant eating off for the sender or for a named online player. With a single argument
 * the sender must be a player, and it becomes its own target. With more arguments the sender needs
 * "instanteat.use.other", and args[1] must name an online player. Once the flag is cleared, the
 * target is notified. A sender other than the target also gets a confirmation in which %target% is
 * replaced by the target's display name.
 */
package me.lanteno.instanteat.commands;

import me.lanteno.instanteat.files.ConfigManager;
import me.lanteno.instanteat.models.InstantPlayer;
import me.lanteno.instanteat.util.Messager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandOff extends EatCommand {
    public CommandOff() {
        setName("off");
        // Info and usage text are read from config once, when registerCommands builds this
        // instance.
        setInfoMessage(ConfigManager.getMessage("off-command-info"));
        setPermission("instanteat.use");
        setUsageMessage(ConfigManager.getMessage("off-command-usage"));
        setArgumentLength(1);
        setUniversalCommand(true);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Player target;
        // One argument means no player name follows, so the command applies to whoever ran it.
        if (args.length == 1) {
            if (!(sender instanceof Player)) {
                Messager.sendErrorMessage(sender, ConfigManager.getMessage("console-command"));
                return;
            }

            target = (Player) sender;
        } else {
            if (!sender.hasPermission("instanteat.use.other")) {
                Messager.sendErrorMessage(sender, ConfigManager.getMessage("no-other-permission"));
                return;
            }
            String targetName = args[1];
            // getPlayerExact matches a full name of an online player only; partial names give
            // null.
            target = Bukkit.getPlayerExact(targetName);
            if (target == null) {
                Messager.sendPlayerNotFoundMessage(sender, targetName);
                return;
            }
        }

        InstantPlayer.fromPlayer(target).setUsesInstantEat(false);
        Messager.sendErrorMessage(target, ConfigManager.getMessage("off-command-success-target"));

        // When players target themselves, the notice above is the only message, so they are not
        // told twice.
        if (target.equals(sender)) return;

        Messager.sendSuccessMessage(sender,
                ConfigManager.getMessage("off-command-success-sender").replace("%target%", target.getDisplayName()));
    }
}
