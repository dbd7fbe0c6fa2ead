// Stand-in for the Bukkit API: a flat world, stone below y 64 but for blocks set; prints sounds.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/**
 * Sounds and particles are only printed to standard output here, where Bukkit sends them to nearby
 * players.
 */
public class World {
    private final Map<List<Integer>, Material> setBlocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Material getType(int x, int y, int z) {
        return setBlocks.getOrDefault(List.of(x, y, z), y < 64 ? Material.STONE : Material.AIR);
    }
    public void setType(int x, int y, int z, Material type) { setBlocks.put(List.of(x, y, z), type); }

    public int getHighestBlockYAt(Location location) {
        int y = 255;
        while (y > 0 && getType(location.getBlockX(), y, location.getBlockZ()) == Material.AIR) y--;
        return y;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("sound " + sound + " at " + location);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        System.out.println(count + " particles " + particle + " of " + data + " at " + location);
    }
}
