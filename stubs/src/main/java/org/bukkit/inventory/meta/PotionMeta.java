// Stand-in for the Bukkit API: a potion's base type and custom effects.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

/**
 * addCustomEffect reports nothing, where Bukkit returns whether the effects changed.
 */
public class PotionMeta extends ItemMeta {
    private final Map<PotionEffectType, PotionEffect> customEffects = new EnumMap<>(PotionEffectType.class);
    private PotionData basePotionData = new PotionData(PotionType.WATER, false, false);

    public PotionData getBasePotionData() { return basePotionData; }
    public void setBasePotionData(PotionData data) { basePotionData = data; }
    public List<PotionEffect> getCustomEffects() { return new ArrayList<>(customEffects.values()); }

    public void addCustomEffect(PotionEffect effect, boolean overwrite) {
        if (overwrite || !customEffects.containsKey(effect.getType())) customEffects.put(effect.getType(), effect);
    }
}
