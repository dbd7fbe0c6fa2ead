/*
 * Static, read-only access to the plugin's config: food points and saturation per material, a
 * boolean switch for each food's special effect, and colour-formatted messages. Every getter goes
 * through the plugin's in-memory FileConfiguration, so each call reads the values current at that
 * moment. A config reload is therefore seen without rebuilding anything, except by callers that
 * cached a value.
 */
package me.lanteno.instanteat.files;

import me.lanteno.instanteat.InstantEat;
import me.lanteno.instanteat.util.StringUtil;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {
    /**
     * Captured when the class is first used; getInstance looks the plugin up by class, so the
     * plugin must already be loaded by then.
     */
    private static final InstantEat PLUGIN = InstantEat.getInstance();

    public static int getFoodPoints(Material foodType) {
        // The key is built from the enum name, e.g. food-items.BREAD.food-points. The default -1
        // marks an item with no configured value, and PlayerInteractionHandler checks for it.
        return getConfig().getInt("food-items." + foodType.name() + ".food-points", -1);
    }

    public static float getFoodSaturation(Material foodType) {
        // Same lookup for saturation, narrowed from double to float, with -1 when absent.
        return (float) getConfig().getDouble("food-items." + foodType.name() + ".saturation", -1);
    }

    public static boolean shouldRottenFleshCauseHunger() {
        return getConfig().getBoolean("rotten-flesh-hunger");
    }

    public static boolean shouldMilkClearEffects() {
        return getConfig().getBoolean("milk-clear-effects");
    }

    public static boolean applyGoldenAppleEffects() {
        return getConfig().getBoolean("golden-apple-effects");
    }

    public static boolean applyEnchantedGoldenAppleEffects() {
        return getConfig().getBoolean("enchanted-golden-apple-effects");
    }

    public static boolean shouldSpiderEyesPoison() {
        return getConfig().getBoolean("spider-eye-poison");
    }

    public static boolean shouldHoneyClearEffects() {
        return getConfig().getBoolean("honey-clear-effects");
    }

    public static boolean shouldPoisonousPotatoPoison() {
        return getConfig().getBoolean("poisonous-potato-poison");
    }

    public static boolean shouldPufferfishPoison() {
        return getConfig().getBoolean("pufferfish-poison");
    }

    public static boolean shouldChorusFruitTeleport() {
        return getConfig().getBoolean("chorus-fruit-teleport");
    }

    public static boolean applySuspiciousStewEffects() {
        return getConfig().getBoolean("suspicious-stew-effects");
    }

    public static String getMessage(String path) {
        // A missing path falls back to an empty string before colour formatting, e.g.
        // "messages.off-command-info".
        return StringUtil.formatColor(getConfig().getString("messages." + path, ""));
    }

    private static FileConfiguration getConfig() {
        return PLUGIN.getConfig();
    }
}
