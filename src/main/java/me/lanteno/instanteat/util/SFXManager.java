package me.lanteno.instanteat.util;

import org.bukkit.Location;
import org.bukkit.Sound;

public class SFXManager {
  /**
   * Plays the sound in the location's world, so every player nearby hears it.
   */
  public static void playWorldSound(Location location, Sound sound, float volume, float pitch) {
    location.getWorld().playSound(location, sound, volume, pitch);
  }
}
