/*
 * Keeps player registration in step with connections. On join the manager loads that player's
 * instant-eat record and registers it. On quit the record is looked up by player and unregistered.
 */
package me.lanteno.instanteat.listeners;

import me.lanteno.instanteat.managers.InstantPlayerManager;
import me.lanteno.instanteat.models.InstantPlayer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerConnectionHandler implements Listener {
    private final InstantPlayerManager instantPlayerManager;

    public PlayerConnectionHandler(InstantPlayerManager instantPlayerManager) {
        this.instantPlayerManager = instantPlayerManager;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        instantPlayerManager.loadInstantPlayer(event.getPlayer()).register();
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Uses the static lookup on InstantPlayer rather than going through the manager.
        InstantPlayer.fromPlayer(event.getPlayer()).unregister();
    }
}
