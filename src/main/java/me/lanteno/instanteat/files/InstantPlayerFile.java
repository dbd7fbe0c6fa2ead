/*
 * Wraps one player's YAML file under players/ in the plugin data folder. The constructor loads the
 * file into a FileConfiguration at once; callers then read or change getData, and saveData writes
 * it back. Both public constructors reduce to the UUID, so a Bukkit player and an InstantPlayer
 * with the same UUID share one file.
 */
package me.lanteno.instanteat.files;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

import me.lanteno.instanteat.InstantEat;
import me.lanteno.instanteat.models.InstantPlayer;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A player's players/<uuid>.yml in the data folder; empty when there is none.
 */
public class InstantPlayerFile {
    private final File file;
    private final FileConfiguration data;

    public InstantPlayerFile(InstantEat plugin, OfflinePlayer player) {
        this(plugin, player.getUniqueId());
    }

    public InstantPlayerFile(InstantEat plugin, InstantPlayer instantPlayer) {
        this(plugin, instantPlayer.getUuid());
    }

    private InstantPlayerFile(InstantEat plugin, UUID uuid) {
        file = new File(plugin.getDataFolder(), "players/" + uuid + ".yml");
        // loadConfiguration returns a blank configuration when the file cannot be loaded, so a new
        // player starts with no keys.
        data = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getData() {
        return data;
    }

    public void saveData() {
        try {
            // Saving creates the players folder when it is missing.
            data.save(file);
        } catch (IOException e) {
            // Wrapped as unchecked so callers need no throws clause; the failure still propagates.
            throw new UncheckedIOException(e);
        }
    }
}
