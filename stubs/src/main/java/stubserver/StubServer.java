// Stand-in for a Bukkit server, which no registry serves here: it loads one plugin from its jar,
// hands it the lines typed at its console and prints what senders are sent. Server commands:
// join NAME, op NAME, give NAME MATERIAL [AMOUNT], stop; "NAME: LINE" is LINE typed by a player.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StubServer implements Server {
    private final PrintStream out;
    private final PluginDescriptionFile description;
    private final JavaPlugin plugin;
    private final Set<String> defaultPermissions = new HashSet<>();
    private final Map<String, StubPlayer> players = new HashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final World world;
    private final CommandSender console;

    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, StubServer.class.getClassLoader());
        new StubServer(loader, System.out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /**
     * Reads plugin.yml through the loader, creates the plugin's main class and calls onLoad and
     * onEnable.
     */
    public StubServer(ClassLoader loader, PrintStream out) throws Exception {
        this.out = out;
        world = (location, item) -> out.println("Dropped " + item + " at " + location);
        console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println(message);
            }

            @Override
            public boolean hasPermission(String permission) {
                return true;
            }
        };
        description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        description.getPermissions().forEach((name, p) -> {
            if (Boolean.TRUE.equals(p.get("default")))
                defaultPermissions.add(name);
        });
        plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description);
        plugin.onLoad();
        plugin.onEnable();
        out.println(description.getName() + " " + description.getVersion() + " enabled");
    }

    /**
     * Runs each line until "stop" or the end of input, then calls onDisable. A line that throws
     * prints the error and the console goes on.
     */
    public void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                dispatch(line.trim().split("\\s+"));
            } catch (Exception e) {
                out.println("An internal error occurred: " + e);
            }
        }
        plugin.onDisable();
        out.println("Server stopped");
    }

    private void dispatch(String[] words) {
        if (words[0].endsWith(":")) {
            command(online(words[0].substring(0, words[0].length() - 1)), Arrays.copyOfRange(words, 1, words.length));
        } else if (words[0].equals("join")) {
            players.put(words[1].toLowerCase(), new StubPlayer(words[1]));
            out.println(words[1] + " joined the game");
        } else if (words[0].equals("op")) {
            operators.add(words[1].toLowerCase());
            out.println("Made " + words[1] + " a server operator");
        } else if (words[0].equals("give")) {
            ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1);
            if (online(words[1]).getInventory().addItem(item).isEmpty())
                out.println("Gave " + item + " to " + words[1]);
            else
                out.println(words[1] + "'s inventory is full");
        } else if (!words[0].isEmpty()) {
            command(console, words);
        }
    }

    private void command(CommandSender sender, String[] words) {
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        // Bukkit first checks the command's plugin.yml permission and sends the usage text when
        // onCommand returns false; this stub does neither.
        if (description.getCommands().containsKey(label))
            plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
        else
            sender.sendMessage("Unknown command: " + label);
    }

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null)
            throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    @Override
    public Player getPlayer(String name) {
        // This stub finds exact names only, ignoring case; Bukkit's getPlayer also falls back to
        // an online player whose name starts with the given text.
        return players.get(name.toLowerCase());
    }

    /**
     * The UUID of an offline-mode server, which stays with the name.
     */
    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        return () -> UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Getter
    @RequiredArgsConstructor
    private class StubPlayer implements Player {
        private final String name;
        private final PlayerInventory inventory = new PlayerInventory(36);

        @Override
        public UUID getUniqueId() {
            return getOfflinePlayer(name).getUniqueId();
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // Here ops get every permission, even one whose default is false, and a notop default
            // is ignored. In Bukkit, an op lacks a false-default permission and a non-op holds a
            // notop one.
            return operators.contains(name.toLowerCase()) || defaultPermissions.contains(permission);
        }

        @Override
        public ItemStack getItemInHand() {
            // Slot 0 stands for the hand here, whereas Bukkit returns the stack in the selected
            // hotbar slot.
            return inventory.getContents()[0];
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public Location getLocation() {
            // Every player gets the same fixed spot here, not the player's real position as in
            // Bukkit.
            return new Location(0, 64, 0);
        }
    }
}
