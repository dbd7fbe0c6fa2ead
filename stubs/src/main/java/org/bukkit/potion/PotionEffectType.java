// Stand-in for the Bukkit API.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOW, HEAL, CONFUSION, REGENERATION, DAMAGE_RESISTANCE, FIRE_RESISTANCE, HUNGER, WEAKNESS, POISON,
    ABSORPTION, LUCK, SLOW_FALLING;

    public boolean isInstant() { return this == HEAL; }
}
