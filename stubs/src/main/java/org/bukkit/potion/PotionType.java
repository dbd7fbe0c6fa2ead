// Stand-in for the Bukkit API.
package org.bukkit.potion;

public enum PotionType {
    WATER(null), SPEED(PotionEffectType.SPEED), INSTANT_HEAL(PotionEffectType.HEAL), SLOWNESS(PotionEffectType.SLOW),
    WEAKNESS(PotionEffectType.WEAKNESS), SLOW_FALLING(PotionEffectType.SLOW_FALLING), LUCK(PotionEffectType.LUCK),
    POISON(PotionEffectType.POISON), REGEN(PotionEffectType.REGENERATION);

    private final PotionEffectType effectType;

    PotionType(PotionEffectType effectType) { this.effectType = effectType; }
    public PotionEffectType getEffectType() { return effectType; }
}
