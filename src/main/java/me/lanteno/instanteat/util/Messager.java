/*
 * Static helpers that send chat text prefixed with a colour code translated by StringUtil: &a for
 * success and &c for errors. The player-not-found error substitutes the given name for %target%.
 */
package me.lanteno.instanteat.util;

import me.lanteno.instanteat.files.ConfigManager;

import org.bukkit.command.CommandSender;

public class Messager {
  /**
   * Success messages are green and error messages red.
   */
  public static void sendSuccessMessage(CommandSender receiver, String message) {
    receiver.sendMessage(StringUtil.formatColor("&a") + message);
  }

  public static void sendErrorMessage(CommandSender receiver, String message) {
    receiver.sendMessage(StringUtil.formatColor("&c") + message);
  }

  public static void sendPlayerNotFoundMessage(CommandSender receiver, String name) {
    // replace swaps every %target% occurrence, not just the first.
    sendErrorMessage(receiver, ConfigManager.getMessage("player-not-found").replace("%target%", name));
  }
}
