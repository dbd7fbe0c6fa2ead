/*
 * Holds one player's UUID and instant-eat flag, and reaches the manager's shared map through the
 * plugin singleton. register adds this object to that map, unregister removes it and saves it, and
 * fromPlayer looks it up by UUID, returning null when it is not registered.
 */
package me.lanteno.instanteat.models;

import java.util.UUID;

import me.lanteno.instanteat.InstantEat;

import org.bukkit.OfflinePlayer;

public class InstantPlayer {
  private final UUID uuid;
  private boolean usesInstantEat;

  public InstantPlayer(OfflinePlayer player) {
    this.uuid = player.getUniqueId();
    this.usesInstantEat = false;
  }

  public InstantPlayer(OfflinePlayer player, boolean usesInstantEat) {
    this.uuid = player.getUniqueId();
    this.usesInstantEat = usesInstantEat;
  }

  public static InstantPlayer fromPlayer(OfflinePlayer player) {
    return InstantEat.getInstance().getInstantPlayerManager().getInstantPlayers().get(player.getUniqueId());
  }

  public void register() {
    InstantEat.getInstance().getInstantPlayerManager().getInstantPlayers().put(uuid, this);
  }

  public void unregister() {
    InstantEat.getInstance().getInstantPlayerManager().getInstantPlayers().remove(uuid);
    saveData();
  }

  private void saveData() {
    InstantEat.getInstance().getInstantPlayerManager().saveInstantPlayer(this);
  }

  public UUID getUuid() {
    return uuid;
  }

  public boolean usesInstantEat() {
    return usesInstantEat;
  }

  public void setUsesInstantEat(boolean usesInstantEat) {
    this.usesInstantEat = usesInstantEat;

    // Saves at once, so the file holds the new flag even if unregister never runs.
    saveData();
  }
}
