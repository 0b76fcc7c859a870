/*
 * Enables the plug-in named in plugin.yml inside the constructor and, unlike Bukkit, serves as its
 * own plugin manager and services manager.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Stand-in for the Minecraft server, its plug-in and services manager: loads the plug-in by its
 * plugin.yml and hands it typed commands: with "/" the player's, else the console's.
 */
public class Server {

	private final Map<String, JavaPlugin> plugins = new HashMap<>();
	private final Map<Class<?>, Object> services = new HashMap<>();
	private final Map<String, Map<String, List<String>>> commands;
	private final JavaPlugin plugin;
	private final Player player;

	public Server(File pluginsFolder, Double balance, UUID playerId) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, List<String>>>) description.get("commands");
		player = new Player(playerId);
		plugins.put("PermissionsEx", new PermissionsEx());
		if (balance != null) {
			plugins.put("Vault", new JavaPlugin());
			services.put(Economy.class, new MemoryEconomy(player, balance));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return services.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(services.get(service))) : null;
	}

	public void type(String line) {
		String[] words = line.replaceFirst("^/", "").trim().split(" +");
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(words[0]) || commands.get(name).getOrDefault("aliases", List.of()).stream().anyMatch(words[0]::equalsIgnoreCase)) {
				// The console sender is a lambda that prints. Bukkit shows the command's usage
				// when onCommand returns false, but here the result is dropped.
				plugin.onCommand(line.startsWith("/") ? player : System.out::println, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		System.out.println("Unknown command: " + words[0]);
	}

	/** Arguments: the player's balance (none: no Vault), optionally the player's UUID. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), args.length > 0 ? Double.valueOf(args[0]) : null, args.length > 1 ? UUID.fromString(args[1]) : UUID.randomUUID());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.type(line);
		}
	}
}
