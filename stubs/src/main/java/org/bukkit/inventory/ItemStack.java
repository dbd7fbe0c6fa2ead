// Stand-in for the Bukkit API: a stack of items with the meta that fits its type.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SuspiciousStewMeta;

/**
 * setType replaces any meta with a fresh one, where Bukkit converts the old meta and keeps what
 * fits.
 */
public class ItemStack {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.amount = amount;
        setType(type);
    }

    public Material getType() { return type; }

    public void setType(Material type) {
        this.type = type;
        meta = type == Material.POTION ? new PotionMeta()
                : type == Material.SUSPICIOUS_STEW ? new SuspiciousStewMeta() : new ItemMeta();
    }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    /** Not a copy. */
    public ItemMeta getItemMeta() { return meta; }

    @Override
    public String toString() { return type + " x" + amount; }
}
