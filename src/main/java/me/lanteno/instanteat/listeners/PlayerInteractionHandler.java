/*
 * Makes eating and drinking immediate for players who have instant eating on. Right clicks on air,
 * blocks or entities all lead to handlePlayerRightClick. For a potion it cancels the event and
 * applies the potion's effects. For food it adds the configured points and saturation, runs that
 * food's optional side effect, uses up one item, then plays a burp sound and item particles. An
 * item with no configured values, or a filling food at a full hunger bar, keeps vanilla behaviour.
 */
package me.lanteno.instanteat.listeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.lanteno.instanteat.files.ConfigManager;
import me.lanteno.instanteat.models.InstantPlayer;
import me.lanteno.instanteat.util.SFXManager;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SuspiciousStewMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class PlayerInteractionHandler implements Listener {
    /**
     * These base types always get level 0, lasting 1800 ticks or 4800 when extended, whatever the
     * upgraded flag says.
     */
    private final List<PotionType> negativePotionTypes = new ArrayList<>(Arrays.asList(
            PotionType.SLOWNESS,
            PotionType.WEAKNESS,
            PotionType.SLOW_FALLING
    ));
    /**
     * Foods allowed at a full hunger bar, since their use is the side effect rather than filling
     * up.
     */
    private final List<Material> nonFillingFoods = new ArrayList<>(Arrays.asList(
            Material.MILK_BUCKET,
            Material.CHORUS_FRUIT,
            Material.SUSPICIOUS_STEW,
            Material.HONEY_BOTTLE,
            Material.GOLDEN_APPLE,
            Material.ENCHANTED_GOLDEN_APPLE
    ));

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Only right clicks count as using an item; left clicks and physical triggers pass
        // through.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        handlePlayerRightClick(event.getPlayer(), event.getItem(), event);
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        Player player = event.getPlayer();
        ItemStack item;
        // The entity event carries no item, so the item is taken from whichever hand triggered it.
        if (event.getHand() == EquipmentSlot.HAND) {
            item = player.getInventory().getItemInMainHand();
        } else {
            item = player.getInventory().getItemInOffHand();
        }
        handlePlayerRightClick(player, item, event);
    }

    private void handlePlayerRightClick(Player player, ItemStack usedItem, Cancellable event) {
        // An empty hand gives a null item in PlayerInteractEvent.
        if (usedItem == null) return;

        Material usedItemType = usedItem.getType();
        // Potions and milk are not edible materials, so they are let through explicitly; other
        // non-edible items keep vanilla behaviour.
        if (!usedItemType.isEdible() && usedItemType != Material.POTION && usedItemType != Material.MILK_BUCKET) return;

        if (!InstantPlayer.fromPlayer(player).usesInstantEat()) return;

        if (usedItemType == Material.POTION) {
            // Potions are always cancelled here, whereas food is cancelled only once config values
            // are found.
            event.setCancelled(true);
            handleInstantPotionConsumption(player, usedItem);
            return;
        }

        handleInstantFoodConsumption(player, usedItem, event);
    }

    private void handleInstantPotionConsumption(Player player, ItemStack potion) {
        PotionMeta potionMeta = (PotionMeta) potion.getItemMeta();
        // Custom effects and the base effect are gathered so they can be applied in one call.
        List<PotionEffect> potionEffects = new ArrayList<>();
        potionEffects.addAll(potionMeta.getCustomEffects());

        PotionEffect baseEffect = getBasePotionEffect(potionMeta);
        if (baseEffect != null) {
            potionEffects.add(baseEffect);
        }

        // Creative players keep the potion. Otherwise one is used up, and the last one turns into
        // a glass bottle in place.
        if (player.getGameMode() != GameMode.CREATIVE) {
            if (potion.getAmount() > 1) {
                potion.setAmount(potion.getAmount() - 1);
            } else {
                potion.setType(Material.GLASS_BOTTLE);
            }
        }
        player.addPotionEffects(potionEffects);
        SFXManager.playWorldSound(player.getLocation(), Sound.ENTITY_WANDERING_TRADER_DRINK_POTION, 0.6f, 1f);
    }

    private PotionEffect getBasePotionEffect(PotionMeta potionMeta) {
        PotionData potionData = potionMeta.getBasePotionData();
        PotionType potionType = potionData.getType();
        PotionEffectType effectType = potionType.getEffectType();

        // Base types without an effect give null, so only the custom effects apply.
        if (effectType == null) return null;

        // An upgraded potion (level II) maps to amplifier 1.
        int potionAmplifier = potionData.isUpgraded() ? 1 : 0;

        // Instant effects such as healing need no duration.
        if (effectType.isInstant()) {
            return new PotionEffect(effectType, 0, potionAmplifier);
        }

        if (potionType == PotionType.LUCK) {
            return new PotionEffect(PotionEffectType.LUCK, 6000, 0);
        }

        boolean isExtended = potionData.isExtended();
        int potionDurationTicks;

        if (potionType == PotionType.POISON || potionType == PotionType.REGEN) {
            // The upgraded check wins over extended. For example, Poison II gives 420 ticks at
            // amplifier 1, extended poison 1800, and plain poison 900.
            potionDurationTicks = potionAmplifier == 1 ? 420 : isExtended ? 1800 : 900;
            return new PotionEffect(effectType, potionDurationTicks, potionAmplifier);
        }

        if (negativePotionTypes.contains(potionType)) {
            // Uses only default slowness, weakness and slow falling
            return new PotionEffect(effectType, isExtended ? 4800 : 1800, 0);
        }

        // For example, an extended swiftness potion lasts 9600 ticks, which is 8 minutes at 20
        // ticks per second. A level II potion lasts 1800 ticks.
        if (potionAmplifier == 1) {
            potionDurationTicks = 1800;
        } else {
            potionDurationTicks = isExtended ? 9600 : 3600;
        }

        return new PotionEffect(effectType, potionDurationTicks, potionAmplifier);
    }

    private void handleInstantFoodConsumption(Player player, ItemStack food, Cancellable event) {
        Material foodType = food.getType();
        // At 20, the hunger bar is full, so ordinary food is left to vanilla handling; items in
        // nonFillingFoods skip this check.
        if (player.getFoodLevel() == 20 && !nonFillingFoods.contains(foodType)) return;

        int foodPoints = ConfigManager.getFoodPoints(foodType);
        float saturation = ConfigManager.getFoodSaturation(foodType);

        // Both at -1 means the material has no entry, and the event stays uncancelled. If only one
        // is set, the other counts as 0 through Math.max below.
        if (foodPoints == -1 && saturation == -1) return;

        event.setCancelled(true);

        // The food level is capped at 20: level 17 plus 6 points gives 20, not 23.
        player.setFoodLevel(Math.min(20, player.getFoodLevel() + Math.max(0, foodPoints)));
        // Saturation is capped by the food level just set. For example, food 20 and saturation 18
        // plus 7.2 give 20, not 25.2.
        player.setSaturation(Math.min(player.getFoodLevel(), player.getSaturation() + Math.max(0, saturation)));

        // Side effects run before the item is changed, because suspicious stew reads its effects
        // from the item's meta.
        switch (foodType) {
            case ROTTEN_FLESH:
                handleRottenFleshConsumption(player);
                break;
            case MILK_BUCKET:
                handleMilkConsumption(player);
                break;
            case GOLDEN_APPLE:
                handleGoldenAppleConsumption(player);
                break;
            case ENCHANTED_GOLDEN_APPLE:
                handleEnchantedGoldenAppleConsumption(player);
                break;
            case SPIDER_EYE:
                handleSpiderEyeConsumption(player);
                break;
            case HONEY_BOTTLE:
                handleHoneyBottleConsumption(player);
                break;
            case POISONOUS_POTATO:
                handlePoisonousPotatoConsumption(player);
                break;
            case PUFFERFISH:
                handlePufferfishConsumption(player);
                break;
            case CHORUS_FRUIT:
                handleChorusFruitConsumption(player);
                break;
            case SUSPICIOUS_STEW:
                handleSuspiciousStewConsumption(player, food);
                break;
            default:
                break;
        }

        if (player.getGameMode() != GameMode.CREATIVE) {
            if (food.getAmount() > 1) {
                food.setAmount(food.getAmount() - 1);
            } else if (foodType.name().contains("STEW") || foodType.name().contains("SOUP")) {
                food.setType(Material.BOWL);
            } else if (foodType == Material.HONEY_BOTTLE) {
                food.setType(Material.GLASS_BOTTLE);
            } else if (foodType == Material.MILK_BUCKET) {
                food.setType(Material.BUCKET);
            } else {
                // An amount of 0 empties the slot.
                food.setAmount(0);
            }
        }

        Location playerLocation = player.getLocation();
        // The sound is played before the particle call, because Location.add moves playerLocation
        // up one block in place.
        SFXManager.playWorldSound(playerLocation, Sound.ENTITY_PLAYER_BURP, 1, 1);
        player.getWorld().spawnParticle(
                Particle.ITEM_CRACK,
                playerLocation.add(0, 1, 0),
                10,
                0.1, 0.1, 0.1, 0.1,
                new ItemStack(foodType)
        );
    }

    private void handleRottenFleshConsumption(Player player) {
        if (!ConfigManager.shouldRottenFleshCauseHunger()) return;

        // The fourth argument is the ambient flag, not particle visibility.
        player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 600, 0, false));
    }

    private void handleMilkConsumption(Player player) {
        if (!ConfigManager.shouldMilkClearEffects()) return;

        // Removes every active effect, including beneficial ones.
        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
    }

    private void handleGoldenAppleConsumption(Player player) {
        if (!ConfigManager.applyGoldenAppleEffects()) return;

        player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 2400, 0, false));
        // Amplifier 1 is level II.
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 1, false));
    }

    private void handleEnchantedGoldenAppleConsumption(Player player) {
        if (!ConfigManager.applyEnchantedGoldenAppleEffects()) return;

        // Amplifier 3 gives Absorption IV.
        player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 2400, 3, false));
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 1, false));
        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 6000, 0, false));
        player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 6000, 0, false));
    }

    private void handleSpiderEyeConsumption(Player player) {
        if (!ConfigManager.shouldSpiderEyesPoison()) return;

        player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 80, 0, false));
    }

    private void handleHoneyBottleConsumption(Player player) {
        if (!ConfigManager.shouldHoneyClearEffects()) return;

        // Honey clears only poison; other effects stay.
        player.removePotionEffect(PotionEffectType.POISON);
    }

    private void handlePoisonousPotatoConsumption(Player player) {
        if (!ConfigManager.shouldPoisonousPotatoPoison()) return;

        // Poison II for 100 ticks, i.e. 5 seconds.
        player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1, false));
    }

    private void handlePufferfishConsumption(Player player) {
        if (!ConfigManager.shouldPufferfishPoison()) return;

        // Amplifier 2 is Hunger III.
        player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 300, 2, false));
        player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 300, 0, false));
        player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 1200, 1, false));
    }

    private void handleChorusFruitConsumption(Player player) {
        if (!ConfigManager.shouldChorusFruitTeleport()) return;

        Location center = player.getLocation();
        Location randomLocation = null;
        // The loop makes up to 16 random tries and skips any candidate more than 8 blocks away
        // (distanceSquared 64). It stops at the first candidate that passes isSafeLocation.
        // Offsets of 8 on both axes give at least 128 and are skipped.
        for (int attempt = 0; attempt < 16; attempt++) {
            randomLocation = getChorusFruitLocationOffset(center.clone());
            if (randomLocation.distanceSquared(center) > 64) continue;    // Location is too far away
            if (isSafeLocation(randomLocation)) break;
        }

        // randomLocation holds the last try after the loop, so both conditions are checked again.
        // If all tries failed, no teleport happens. It is never null, since the loop runs at least
        // once.
        if (randomLocation.distanceSquared(center) > 64 || !isSafeLocation(randomLocation)) return;

        // The sound plays at both the departure and the arrival point.
        SFXManager.playWorldSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 0.6f, 1.2f);
        player.teleport(randomLocation);
        SFXManager.playWorldSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 0.6f, 1.2f);
    }

    private Location getChorusFruitLocationOffset(Location location) {
        World world = location.getWorld();
        // The +0.5 centres the player on the block. The original Y is discarded in favour of the
        // surface height.
        location = new Location(
                world,
                location.getBlockX() + generateRandomOffset() + 0.5,
                0,
                location.getBlockZ() + generateRandomOffset() + 0.5
        );
        // Stands the candidate one block above the highest block in that column.
        location.setY(world.getHighestBlockYAt(location) + 1);
        return location;
    }

    private int generateRandomOffset() {
        Random random = new Random();
        // nextInt(9) gives 0 to 8 with a random sign, so offsets span -8 to 8. Zero is twice as
        // likely, since both signs give it.
        return random.nextInt(9) * (random.nextBoolean() ? 1 : -1);
    }

    private boolean isSafeLocation(Location location) {
        // Legs at the location, the head one block up, and the block below serving as floor.
        Block legBlock = location.getBlock();
        Block headBlock = legBlock.getRelative(BlockFace.UP);
        Block feetBlock = legBlock.getRelative(BlockFace.DOWN);

        Material legBlockType = legBlock.getType();
        // Fluids are rejected explicitly because they count as passable.
        if (!legBlock.isPassable() || legBlockType == Material.LAVA || legBlockType == Material.WATER) {
            return false;
        }

        Material headBlockType = headBlock.getType();
        if (!headBlock.isPassable() || headBlockType == Material.LAVA || headBlockType == Material.WATER) {
            return false;
        }

        Material feetBlockType = feetBlock.getType();
        // The floor must be solid and not a fluid.
        return !feetBlock.isPassable() && feetBlockType != Material.LAVA && feetBlockType != Material.WATER;
    }

    private void handleSuspiciousStewConsumption(Player player, ItemStack item) {
        if (!ConfigManager.applySuspiciousStewEffects()) return;

        // Applies the stew's own stored effects. The item is still a stew here, since the caller
        // changes it to a bowl only afterwards.
        player.addPotionEffects(((SuspiciousStewMeta) item.getItemMeta()).getCustomEffects());
    }
}
