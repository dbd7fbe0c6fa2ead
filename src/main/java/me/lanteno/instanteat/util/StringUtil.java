/*
 * Turns '&'-prefixed colour codes in text into Bukkit chat colours.
 */
package me.lanteno.instanteat.util;

import org.bukkit.ChatColor;

public class StringUtil {
  public static String formatColor(String text) {
    return ChatColor.translateAlternateColorCodes('&', text);
  }
}
