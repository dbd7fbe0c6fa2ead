// Stand-in for the Bukkit API: a potion's base type, extended or upgraded.
package org.bukkit.potion;

public class PotionData {
    private final PotionType type;
    private final boolean extended, upgraded;

    public PotionData(PotionType type, boolean extended, boolean upgraded) {
        this.type = type;
        this.extended = extended;
        this.upgraded = upgraded;
    }

    public PotionType getType() { return type; }
    public boolean isExtended() { return extended; }
    public boolean isUpgraded() { return upgraded; }
}
