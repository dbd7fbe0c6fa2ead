// Stand-in for the Bukkit API: a block of the stand-in world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * getRelative treats every face but UP as DOWN, unlike Bukkit.
 */
public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return world.getType(x, y, z); }
    public void setType(Material type) { world.setType(x, y, z, type); }
    public Block getRelative(BlockFace face) { return new Block(world, x, face == BlockFace.UP ? y + 1 : y - 1, z); }

    public boolean isPassable() {
        Material type = getType();
        return type == Material.AIR || type == Material.WATER || type == Material.LAVA;
    }
}
