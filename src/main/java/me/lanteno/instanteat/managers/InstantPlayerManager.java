/*
 * Keeps registered players in a UUID-keyed map and stores each one's instant-eat flag in a
 * per-player data file. Loading reads that file into a new InstantPlayer, which then adds itself
 * to the map when registered; unregistering removes it from the map and saves the flag back. The
 * bulk methods run this load-and-register or unregister-and-save cycle for every online player.
 */
package me.lanteno.instanteat.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.lanteno.instanteat.InstantEat;
import me.lanteno.instanteat.files.InstantPlayerFile;
import me.lanteno.instanteat.models.InstantPlayer;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class InstantPlayerManager {
  /**
   * Shared map that InstantPlayer.register and unregister edit directly through getInstantPlayers.
   */
  private final Map<UUID, InstantPlayer> instantPlayers = new HashMap<>();
  private final InstantEat plugin;

  public InstantPlayerManager(InstantEat plugin) {
    this.plugin = plugin;
  }

  public void saveInstantPlayer(InstantPlayer instantPlayer) {
    InstantPlayerFile instantPlayerFile = new InstantPlayerFile(plugin, instantPlayer);

    instantPlayerFile.getData().set("uses-instant-eat", instantPlayer.usesInstantEat());

    instantPlayerFile.saveData();
  }

  public void unregisterOnlineInstantPlayers() {
    for (Player online : Bukkit.getOnlinePlayers()) {
      InstantPlayer.fromPlayer(online).unregister();
    }
  }

  public InstantPlayer loadInstantPlayer(OfflinePlayer player) {
    InstantPlayerFile instantPlayerFile = new InstantPlayerFile(plugin, player);
    FileConfiguration playerData = instantPlayerFile.getData();
    // getKeys(true) counts nested keys too, so zero keys means nothing was saved and the flag
    // defaults to false.
    if (playerData.getKeys(true).size() < 1) {
      // File is empty
      return new InstantPlayer(player);
    }

    return new InstantPlayer(player, playerData.getBoolean("uses-instant-eat"));
  }

  public void registerOnlineInstantPlayers() {
    for (Player online : Bukkit.getOnlinePlayers()) {
      loadInstantPlayer(online).register();
    }
  }

  public Map<UUID, InstantPlayer> getInstantPlayers() {
    return instantPlayers;
  }
}
