// Stand-in for the Bukkit API: a player's two hands.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Holds only the two hands, unlike Bukkit's full inventory.
 */
public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR);
    private ItemStack offHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() { return mainHand; }
    public void setItemInMainHand(ItemStack item) { mainHand = item; }
    public ItemStack getItemInOffHand() { return offHand; }
    public void setItemInOffHand(ItemStack item) { offHand = item; }
}
