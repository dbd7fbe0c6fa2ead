// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * addCustomEffect reports nothing, where Bukkit returns whether the effects changed.
 */
public class SuspiciousStewMeta extends ItemMeta {
    private final Map<PotionEffectType, PotionEffect> customEffects = new EnumMap<>(PotionEffectType.class);

    public List<PotionEffect> getCustomEffects() { return new ArrayList<>(customEffects.values()); }

    public void addCustomEffect(PotionEffect effect, boolean overwrite) {
        if (overwrite || !customEffects.containsKey(effect.getType())) customEffects.put(effect.getType(), effect);
    }
}
