// Stand-in for the CraftBukkit 1.8.8 server: loads plug-ins, runs their tasks 20 ticks a second, and reads a console.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {

	public final File folder;
	public final PluginManager pluginManager = new PluginManager();
	public final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	// Permissions that a plugin.yml gives every player
	public final Set<String> defaultPermissions = new HashSet<>();
	public final World world = new World("world");
	public CommandSender console = System.out::println;
	public long ticks;

	/**
	 * Loads each plug-in, a jar or a class folder, into one class loader, and enables each after
	 * those it soft-depends on.
	 */
	@SuppressWarnings("unchecked")
	public CraftServer(File folder, File... plugins) throws Exception {
		this.folder = folder;
		Bukkit.server = this;
		URL[] urls = new URL[plugins.length];
		for (int i = 0; i < plugins.length; i++) {
			urls[i] = plugins[i].toURI().toURL();
		}
		// Plug-in classes come from the plug-ins first, so that each server has its own
		ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		for (File file : plugins) {
			URL base = file.isDirectory() ? file.toURI().toURL() : new URL("jar:" + file.toURI() + "!/");
			JavaPlugin plugin;
			try (InputStream in = new URL(base, "plugin.yml").openStream()) {
				Map<String, Object> description = new Yaml().load(in);
				plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
				plugin.description = description;
			}
			plugin.base = base;
			pluginManager.plugins.put(plugin.getName(), plugin);
			Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) plugin.description.getOrDefault("permissions", Collections.emptyMap());
			permissions.forEach((name, permission) -> {
				// Only a boolean true default counts here; Bukkit also reads op, not op and false,
				// and gives a permission with no default to ops.
				if (Boolean.TRUE.equals(permission.get("default"))) {
					defaultPermissions.add(name);
				}
			});
		}
		for (JavaPlugin plugin : pluginManager.plugins.values()) {
			enable(plugin);
		}
	}

	private void enable(JavaPlugin plugin) {
		if (plugin.enabled) {
			return;
		}
		plugin.enabled = true;
		for (Object name : (List<?>) plugin.description.getOrDefault("softdepend", Collections.emptyList())) {
			JavaPlugin dependency = pluginManager.plugins.get(name);
			if (dependency != null) {
				enable(dependency);
			}
		}
		plugin.getLogger().info("Enabling " + plugin.getName());
		plugin.onEnable();
	}

	/**
	 * This disables in load order and leaves tasks and listeners in place, whereas Bukkit disables
	 * in reverse order and cancels each plug-in's tasks and listeners.
	 */
	public void stop() {
		for (JavaPlugin plugin : pluginManager.plugins.values()) {
			plugin.enabled = false;
			plugin.onDisable();
		}
	}

	public void tick() {
		ticks++;
		for (BukkitRunnable task : new ArrayList<>(tasks)) {
			if (task.next <= ticks && tasks.contains(task)) {
				task.next = ticks + task.period;
				try {
					task.run();
				} catch (RuntimeException e) {
					Logger.getLogger("Server").log(Level.WARNING, "A task generated an exception", e);
				}
			}
		}
	}

	// Runs one console line; see README.md
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		CraftPlayer player = players.get(words.length > 1 ? words[1] : "");
		try {
			switch (words[0]) {
			case "join":
				// No PlayerJoinEvent is fired here, unlike Bukkit, which calls one on each join.
				players.put(words[1], new CraftPlayer(words[1], new Location(world, 0, 64, 0)));
				break;
			case "perm":
				player.permissions.put(words[2], words.length < 4 || !words[3].equals("false"));
				break;
			case "hit":
				// No damage is dealt, whatever the handlers decide.
				pluginManager.callEvent(new EntityDamageByEntityEvent(player, players.get(words[2])));
				break;
			case "shoot":
				pluginManager.callEvent(new EntityDamageByEntityEvent(new Projectile(player), players.get(words[2])));
				break;
			case "mob":
				pluginManager.callEvent(new EntityDamageByEntityEvent(new Entity(), player));
				break;
			case "move":
				Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				PlayerMoveEvent move = new PlayerMoveEvent(player, player.getLocation(), to);
				pluginManager.callEvent(move);
				if (!move.cancelled) {
					player.location = to;
				}
				break;
			case "kick":
				// A cancelled kick still removes the player here, whereas Bukkit keeps a player
				// whose PlayerKickEvent is cancelled.
				pluginManager.callEvent(new PlayerKickEvent(player));
				// A kicked player quits too
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(player));
				players.remove(player.getName());
				break;
			case "kill":
				player.setHealth(0);
				break;
			default:
				for (JavaPlugin plugin : pluginManager.plugins.values()) {
					PluginCommand command = plugin.getCommand(words[0]);
					if (command != null) {
						command.execute(console, words[0], Arrays.copyOfRange(words, 1, words.length));
						return;
					}
				}
				console.sendMessage("Unknown command: " + words[0]);
			}
		} catch (RuntimeException e) {
			console.sendMessage("Could not run '" + line + "': " + e);
		}
	}

	/**
	 * Starts a server in the working directory with the plug-ins given, then runs each line read
	 * from standard input between two ticks, until "stop" or the end of the input.
	 */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
		File[] plugins = new File[args.length];
		for (int i = 0; i < args.length; i++) {
			plugins[i] = new File(args[i]);
		}
		CraftServer server = new CraftServer(new File("."), plugins);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			for (String line = lines.poll(); line != null; line = lines.poll()) {
				if (line.trim().equals("stop")) {
					server.stop();
					return;
				}
				server.run(line);
			}
			server.tick();
			Thread.sleep(50);
		}
	}
}
