/*
 * Integration tests that load the compiled plug-in from target/classes into a Server rooted in a
 * JUnit temp folder. They drive it through joins, typed commands, clicks and config edits.
 * System.out is redirected into a buffer so the text the server prints can be compared, and type
 * returns and clears that buffer. Every test starts from startWithAlex, so Alex is online,
 * switched on and at food 10, and the redirect is undone after each test.
 */
package me.lanteno.instanteat;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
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
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in, loaded from the build's classes, on the stand-in server.
 */
class InstantEatTest {
    /**
     * Kept so restoreOut can put the real stream back; System.setOut is global, so skipping that
     * would leak the redirect into later test classes.
     */
    private static final PrintStream STANDARD_OUT = System.out;
    /**
     * Collects everything printed once start redirects System.out; type drains it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    @TempDir
    Path folder;
    private Server server;
    private CommandSender console;
    private Player alex;

    /** Alex is online, hungry, with instant eat on. */
    @BeforeEach
    void startWithAlex() throws Exception {
        start();
        alex = server.join("Alex");
        // Switching Alex on here also writes his player file, which the save test relies on when
        // it deletes that file.
        type(alex, "instanteat on");
        // Food 10 leaves room to eat; otherClicksAreLeftToTheServer shows that at food 20 an apple
        // click is not cancelled.
        alex.setFoodLevel(10);
    }

    private void start() throws Exception {
        System.setOut(new PrintStream(printed, true));
        // A new Server also becomes Bukkit's static server, so calling start again inside a test
        // replaces the earlier one.
        server = new Server(folder.toFile());
        // Loads from the build output, so the main classes must be compiled before the tests run.
        server.load(Path.of("target/classes").toUri().toURL());
        console = server.getConsoleSender();
    }

    @AfterEach
    void restoreOut() {
        System.setOut(STANDARD_OUT);
    }

    /** Types the lines and gives what the server printed since the last call. */
    private String type(CommandSender sender, String... lines) {
        Arrays.stream(lines).forEach(line -> server.dispatch(sender, line));
        // The buffer is read and then reset, so each call returns only what was printed since the
        // previous call; type(console) with no lines just drains it, as the sound checks do.
        String text = printed.toString();
        printed.reset();
        return text;
    }

    /** Right-clicks with the item in the main hand; true when the plug-in cancelled the event. */
    private boolean use(Player player, Material type) {
        return use(player, new ItemStack(type));
    }

    private boolean use(Player player, ItemStack item) {
        // The stack goes into the hand before the event fires and the plug-in changes that same
        // stack, which is why tests read the amount and type back from the ItemStack they passed.
        player.getInventory().setItemInMainHand(item);
        return cancels(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
    }

    private <T extends Event & Cancellable> boolean cancels(T event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private String effectsAfter(ItemStack item, PotionEffect... active) {
        // Clears every effect first, so the result shows only what the given effects and the item
        // leave behind.
        alex.getActivePotionEffects().forEach(effect -> alex.removePotionEffect(effect.getType()));
        alex.addPotionEffects(List.of(active));
        use(alex, item);
        // Assertions compare this text, each effect as type, duration and amplifier: new
        // PotionEffect(POISON, 200, 0) shows as POISON 200 0.
        return alex.getActivePotionEffects().toString();
    }

    private ItemStack potion(PotionType type, boolean extended, boolean upgraded) {
        ItemStack potion = new ItemStack(POTION);
        ((PotionMeta) potion.getItemMeta()).setBasePotionData(new PotionData(type, extended, upgraded));
        return potion;
    }

    private void editConfig(String from, String to) throws IOException {
        Path config = folder.resolve("plugins/InstantEat/config.yml");
        // This is a plain text replace, so from must match the written config exactly, leading
        // spaces included; a console reload then applies the edit.
        Files.writeString(config, Files.readString(config).replace(from, to));
        type(console, "instanteat reload");
    }

    @Test
    void enableWritesTheConfigAndRegistersPlayersAlreadyOnline() throws Exception {
        // The config was already written by enabling the plug-in in start.
        assertTrue(Files.exists(folder.resolve("plugins/InstantEat/config.yml")));
        // After the plug-in is disabled and enabled again with Alex still online, he must still be
        // switched on, so the apple click is cancelled.
        server.reload();
        assertTrue(use(alex, APPLE));
    }

    @Test
    void choiceIsSavedOnQuitAndDisableAndBackAfterARestart() throws Exception {
        Path alexFile = folder.resolve("plugins/InstantEat/players/" + alex.getUniqueId() + ".yml");
        // Deleting the file proves that quitting writes it again rather than the file simply
        // remaining from setup.
        Files.delete(alexFile);
        server.quit(alex);
        assertEquals("uses-instant-eat: true\n", Files.readString(alexFile));
        Player bob = server.join("Bob");
        // Bob never switched on and is still online, so disabling writes false for him.
        server.disable();
        assertEquals("uses-instant-eat: false\n", Files.readString(alexFile.resolveSibling(bob.getUniqueId() + ".yml")));

        // A fresh server in the same folder: Alex's saved true makes the apple instant without
        // typing on again.
        start();
        alex = server.join("Alex");
        alex.setFoodLevel(10);
        assertTrue(use(alex, APPLE));
    }

    @Test
    void onAndOffForOneselfAndOthersWithTheirMessages() {
        Player bob = server.join("Bob");
        bob.setFoodLevel(10);
        alex.setOp(true);
        // Switching another player off messages the target first, then the sender.
        assertEquals("[Alex] §cInstant eat off.\n[Bob] §cInstant eat off.\n"
                + "[Alex] §aInstant eat off for Bob.\n", type(alex, "instanteat off", "instanteat off Bob"));
        // The console can switch Bob on, but on with no name gets the players-only error.
        assertEquals("[Bob] §aInstant eat on.\n[CONSOLE] §aInstant eat on for Bob.\n"
                + "[CONSOLE] §cOnly players can do that.\n", type(console, "instanteat on Bob", "instanteat on"));
        assertEquals("[Bob] §cYou may not target other players.\n", type(bob, "instanteat on Alex"));
        assertEquals("[Alex] §cCarl is not online.\n", type(alex, "instanteat on Carl"));
        // Alex is now off and Bob on, so only Bob's apple click is cancelled.
        assertFalse(use(alex, APPLE));
        assertTrue(use(bob, APPLE));
    }

    @Test
    void helpListsWhatTheSenderMayUseAndReloadAppliesTheEditedConfig() throws IOException {
        // (?s) lets .* cross lines: the first line must be the yellow usage for on and the last
        // the one for help, with off between them.
        assertTrue(type(alex, "instanteat help").matches("(?s)\\[Alex] §e/instanteat on .*off .*help [^\n]*\n"));
        assertTrue(type(console, "instanteat help").contains("/instanteat reload"));
        // An apple normally gives 4 food points; editing that to 1 takes Alex from 10 to 11.
        editConfig("  APPLE: {food-points: 4", "  APPLE: {food-points: 1");
        use(alex, APPLE);
        assertEquals(11, alex.getFoodLevel());
    }

    @Test
    void runnerAnswersAMissingUnknownOrForbiddenSubcommand() {
        Player bob = server.join("Bob");
        // A bare instanteat and the unknown eat get the same error, and reload without op is
        // refused by permission.
        assertEquals("[Bob] §cUnknown subcommand; see /instanteat help.\n".repeat(2)
                + "[Bob] §cYou may not do that.\n", type(bob, "instanteat", "instanteat eat", "instanteat reload"));
    }

    @Test
    void tabCompletesSubcommandsAndOnlinePlayers() {
        Player bob = server.join("Bob");
        server.join("Anna");
        alex.setOp(true);
        // The empty last word matches every subcommand Bob may use; reload is left out because Bob
        // is not op.
        assertEquals(List.of("on", "off", "help"), server.tabComplete(bob, "instanteat "));
        assertEquals(List.of("reload"), server.tabComplete(alex, "instanteat r"));
        // Online players come in join order (Alex, Bob, Anna) and the prefix A keeps Alex and
        // Anna.
        assertEquals(List.of("Alex", "Anna"), server.tabComplete(alex, "instanteat off A"));
        // Bob lacks instanteat.use.other, so he gets no names.
        assertEquals(List.of(), server.tabComplete(bob, "instanteat off A"));
    }

    @Test
    void foodIsEatenAtOnceAndLeavesItsContainer() {
        alex.setFoodLevel(17);
        alex.setSaturation(4);
        ItemStack beef = new ItemStack(COOKED_BEEF, 2);
        assertTrue(use(alex, beef));
        // From 17 food and 4 saturation, one beef ends at 20 food and 16.8 saturation, and the
        // stack of 2 drops to 1.
        assertEquals("20 16.8 1", alex.getFoodLevel() + " " + alex.getSaturation() + " " + beef.getAmount());
        assertTrue(type(console).contains("sound ENTITY_PLAYER_BURP"));
        alex.setFoodLevel(2);
        use(alex, beef);
        // From food 2 the second beef gives 10 food, and saturation ends at 10.0 although it was
        // 16.8 before; the stack is then empty.
        assertEquals("10 10.0 0", alex.getFoodLevel() + " " + alex.getSaturation() + " " + beef.getAmount());

        // Each food is eaten and its stack turns into the container left behind.
        Map.of(MUSHROOM_STEW, BOWL, HONEY_BOTTLE, GLASS_BOTTLE, MILK_BUCKET, BUCKET).forEach((food, container) -> {
            ItemStack item = new ItemStack(food);
            use(alex, item);
            assertEquals(container, item.getType());
        });
        alex.setGameMode(GameMode.CREATIVE);
        ItemStack milk = new ItemStack(MILK_BUCKET);
        // In creative the click is still cancelled, but the milk stays.
        assertTrue(use(alex, milk));
        assertEquals("MILK_BUCKET x1", milk.toString());
    }

    @Test
    void otherClicksAreLeftToTheServer() throws IOException {
        Player bob = server.join("Bob");
        bob.setFoodLevel(10);
        // Deleting the cookie's line from the config makes cookies ordinary items.
        editConfig("  COOKIE: {food-points: 2, saturation: 0.4}\n", "");
        // Bob is off, stone is not food and cookies are no longer listed, so none of these clicks
        // is cancelled and both food levels stay at 10.
        assertFalse(use(bob, APPLE) || use(alex, STONE) || use(alex, COOKIE));
        assertEquals("10 10", alex.getFoodLevel() + " " + bob.getFoodLevel());
        // Left clicks are ignored even with food in hand.
        assertFalse(cancels(new PlayerInteractEvent(alex, Action.LEFT_CLICK_AIR, new ItemStack(APPLE))));
        alex.setFoodLevel(20);
        // At full hunger an apple is not eaten instantly.
        assertFalse(use(alex, APPLE));
    }

    @Test
    void specialFoodsTakeEffectOnlyWhileSwitchedOnAndSomeAtFullHunger() throws IOException {
        PotionEffect poison = new PotionEffect(PotionEffectType.POISON, 200, 0);
        // Expected effects after eating each food while poisoned for 200 ticks. Milk clears them
        // all, and rotten flesh adds hunger beside the poison.
        Map<Material, String> effects = Map.of(ROTTEN_FLESH, "[HUNGER 600 0, POISON 200 0]", MILK_BUCKET, "[]",
                GOLDEN_APPLE, "[REGENERATION 100 1, POISON 200 0, ABSORPTION 2400 0]", ENCHANTED_GOLDEN_APPLE,
                "[REGENERATION 600 1, DAMAGE_RESISTANCE 6000 0, FIRE_RESISTANCE 6000 0, POISON 200 0, ABSORPTION 2400 3]",
                SPIDER_EYE, "[POISON 80 0]", HONEY_BOTTLE, "[]", POISONOUS_POTATO, "[POISON 100 1]",
                PUFFERFISH, "[CONFUSION 300 0, HUNGER 300 2, POISON 1200 1]",
                SUSPICIOUS_STEW, "[WEAKNESS 140 0, POISON 200 0]");
        for (boolean switchedOn : new boolean[] {true, false}) {
            effects.forEach((food, after) -> {
                ItemStack item = new ItemStack(food);
                if (food == SUSPICIOUS_STEW) {
                    ((SuspiciousStewMeta) item.getItemMeta())
                            .addCustomEffect(new PotionEffect(PotionEffectType.WEAKNESS, 140, 0), true);
                }
                // Food 0 so every food is edible.
                alex.setFoodLevel(0);
                // In the second pass only the earlier poison is expected to remain.
                assertEquals(switchedOn ? after : "[POISON 200 0]", effectsAfter(item, poison));
            });
            // Switches every ": true" in config.yml to false before the second pass.
            editConfig(": true", ": false");
        }

        Location start = alex.getLocation();
        for (Material food : List.of(MILK_BUCKET, CHORUS_FRUIT, SUSPICIOUS_STEW, HONEY_BOTTLE, GOLDEN_APPLE,
                ENCHANTED_GOLDEN_APPLE)) {
            alex.setFoodLevel(20);
            // With the config still switched to false, each of these foods is cancelled even at
            // food 20.
            assertTrue(use(alex, food));
        }
        // Alex has not moved, so the chorus fruit above did not teleport him.
        assertEquals(0, alex.getLocation().distanceSquared(start));
    }

    @Test
    void chorusFruitTeleportsOnlyToASafeSpotNearby() {
        Location start = alex.getLocation();
        use(alex, CHORUS_FRUIT);
        Location landed = alex.getLocation();
        // He lands within 8 blocks (64 squared) and on y 64, the height he stands on.
        assertTrue(landed.distanceSquared(start) <= 64 && landed.getBlockY() == 64);
        assertTrue(type(console).contains("sound ENTITY_ENDERMAN_TELEPORT"));

        alex.teleport(start);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                // Water fills the ground layer at y 63 within radius 8, so no nearby spot is safe
                // and all 30 tries must leave Alex where he started.
                if (x * x + z * z <= 64) server.getWorld().getBlockAt(x, 63, z).setType(WATER);
            }
        }
        for (int i = 0; i < 30; i++) use(alex, CHORUS_FRUIT);
        assertEquals(0, alex.getLocation().distanceSquared(start));
    }

    @Test
    void potionsAreDrunkAtOnceWithTheirBaseAndCustomEffects() {
        // Extended speed lasts 9600 ticks; upgraded speed lasts 1800 at amplifier 1.
        assertEquals("[SPEED 9600 0]", effectsAfter(potion(PotionType.SPEED, true, false)));
        assertEquals("[SPEED 1800 1]", effectsAfter(potion(PotionType.SPEED, false, true)));
        assertEquals("[HEAL 0 1]", effectsAfter(potion(PotionType.INSTANT_HEAL, false, true)));
        assertEquals("[LUCK 6000 0]", effectsAfter(potion(PotionType.LUCK, true, false)));
        assertEquals("[REGENERATION 420 1]", effectsAfter(potion(PotionType.REGEN, false, true)));
        assertEquals("[SLOW 1800 0]", effectsAfter(potion(PotionType.SLOWNESS, false, true)));

        ItemStack water = potion(PotionType.WATER, false, false);
        ((PotionMeta) water.getItemMeta()).addCustomEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 100, 0), true);
        // A water bottle carrying only a custom slow falling effect, two in the stack. The first
        // drink leaves one potion and the second turns it into a glass bottle.
        water.setAmount(2);
        assertEquals("[SLOW_FALLING 100 0]", effectsAfter(water));
        assertEquals("POTION x1", water.toString());
        effectsAfter(water);
        assertEquals(GLASS_BOTTLE, water.getType());
        // In creative the potion is not used up.
        alex.setGameMode(GameMode.CREATIVE);
        ItemStack kept = potion(PotionType.SPEED, false, false);
        effectsAfter(kept);
        assertEquals("POTION x1", kept.toString());
    }

    @Test
    void rightClickingAnEntityUsesTheHandThatFiredIt() {
        alex.getInventory().setItemInOffHand(new ItemStack(APPLE));
        // With the apple only in the off hand, a main-hand entity click is left alone and the
        // off-hand one is cancelled.
        assertFalse(cancels(new PlayerInteractEntityEvent(alex, EquipmentSlot.HAND)));
        assertTrue(cancels(new PlayerInteractEntityEvent(alex, EquipmentSlot.OFF_HAND)));
    }
}
