// Stand-in for a Minecraft server with one plug-in; main runs the README's verbs or console commands from stdin.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SuspiciousStewMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = new World();
    private final CommandSender console = new CommandSender();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Map<String, Map<String, Object>> permissions;
    private PluginManager pluginManager;
    private URL pluginUrl;
    private File dataFolder;
    private JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in, a jar or classes folder, in a fresh class loader and enables it. */
    @SuppressWarnings("unchecked")
    public void load(URL url) throws IOException, ReflectiveOperationException {
        pluginUrl = url;
        URLClassLoader loader = new URLClassLoader(new URL[] {url}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        commands.clear();
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand());
        }
        permissions = (Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of());
        dataFolder = new File(folder, "plugins/" + description.get("name"));
        pluginManager = new PluginManager();
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        // Only onEnable is called; Bukkit also calls onLoad before enabling a plug-in.
        plugin.onEnable();
    }

    /**
     * Only onDisable runs; unlike Bukkit, listeners stay registered until the next load makes a
     * new PluginManager.
     */
    public void disable() { plugin.onDisable(); }

    public void reload() throws IOException, ReflectiveOperationException {
        disable();
        load(pluginUrl);
    }

    public JavaPlugin getPlugin() { return plugin; }
    public File getDataFolder() { return dataFolder; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public PluginManager getPluginManager() { return pluginManager; }
    public CommandSender getConsoleSender() { return console; }
    public World getWorld() { return world; }
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    /**
     * A case-sensitive map lookup, unlike Bukkit's getPlayerExact, which ignores case.
     */
    public Player getPlayerExact(String name) { return players.get(name); }

    /** true, false or op, as plugin.yml declares it. */
    public String getPermissionDefault(String permission) {
        return String.valueOf(permissions.getOrDefault(permission, Map.of("default", "op")).get("default"));
    }

    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0.5, 64, 0.5));
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        // Unlike Bukkit, the label is not lowercased, the command's permission is not checked, and
        // the executor's return value is ignored, so false never sends the usage text.
        if (command == null) sender.sendMessage("Unknown command.");
        else command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The last word of the line may be empty. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        if (command == null) return List.of();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // A null result is returned as it is; Bukkit instead completes online player names when a
        // completer returns null.
        return command.getTabCompleter().onTabComplete(sender, command, words[0], args);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load(new File(args[0]).toURI().toURL());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                run(server, line, line.split(" "));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        server.disable();
    }

    private static void run(Server server, String line, String[] words) throws Exception {
        Player player = null;
        if (line.matches("(quit|op|as|tab|hand|potion|effect|use|use-entity|food|gamemode|look) .*")) {
            player = server.getPlayerExact(words[1]);
            if (player == null) throw new IllegalArgumentException("no player " + words[1] + " is online");
        }
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(player);
            case "op" -> player.setOp(true);
            case "as" -> server.dispatch(player, line.split(" ", 3)[2]);
            case "tab" -> System.out.println(server.tabComplete(player, line.split(" ", 3)[2]));
            case "hand" -> {
                int amount = words.length > 4 ? Integer.parseInt(words[4]) : 1;
                ItemStack item = new ItemStack(Material.valueOf(words[3]), amount);
                if (words[2].equals("off")) player.getInventory().setItemInOffHand(item);
                else player.getInventory().setItemInMainHand(item);
            }
            case "potion" -> ((PotionMeta) player.getInventory().getItemInMainHand().getItemMeta()).setBasePotionData(
                    new PotionData(PotionType.valueOf(words[2]), line.contains(" extended"), line.contains(" upgraded")));
            case "effect" -> {
                PotionEffect effect = new PotionEffect(PotionEffectType.valueOf(words[2]), Integer.parseInt(words[3]),
                        Integer.parseInt(words[4]));
                ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
                if (meta instanceof PotionMeta potionMeta) potionMeta.addCustomEffect(effect, true);
                else ((SuspiciousStewMeta) meta).addCustomEffect(effect, true);
            }
            case "use" -> {
                ItemStack item = player.getInventory().getItemInMainHand();
                fire(server, new PlayerInteractEvent(player, line.endsWith(" left") ? Action.LEFT_CLICK_AIR
                        : Action.RIGHT_CLICK_AIR, item.getType() == Material.AIR ? null : item));
            }
            case "use-entity" -> fire(server, new PlayerInteractEntityEvent(player,
                    line.endsWith(" off") ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND));
            case "food" -> {
                player.setFoodLevel(Integer.parseInt(words[2]));
                player.setSaturation(Float.parseFloat(words[3]));
            }
            case "gamemode" -> player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
            case "fill" -> {
                int[] c = Arrays.stream(words, 1, 7).mapToInt(Integer::parseInt).toArray();
                Material type = Material.valueOf(words[7]);
                for (int x = c[0]; x <= c[3]; x++)
                    for (int y = c[1]; y <= c[4]; y++)
                        for (int z = c[2]; z <= c[5]; z++) server.getWorld().getBlockAt(x, y, z).setType(type);
            }
            case "look" -> System.out.println(words[1] + ": food " + player.getFoodLevel() + ", saturation "
                    + player.getSaturation() + ", " + player.getGameMode() + ", at " + player.getLocation() + ", hands "
                    + player.getInventory().getItemInMainHand() + ", " + player.getInventory().getItemInOffHand()
                    + ", effects " + player.getActivePotionEffects());
            case "reload" -> server.reload();
            default -> server.dispatch(server.getConsoleSender(), line);
        }
    }

    private static <T extends Event & Cancellable> void fire(Server server, T event) {
        server.getPluginManager().callEvent(event);
        System.out.println(event.isCancelled() ? "cancelled" : "not cancelled");
    }
}
