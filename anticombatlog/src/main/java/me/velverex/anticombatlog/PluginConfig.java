/*
 * Loads config.yml from the plugin's data folder and resets it to the bundled default when its
 * version differs. It serves settings and coloured messages, and a timer reloads the file whenever
 * its modification time changes. Static getters read through the plugin recorded by set();
 * instance getters use the plugin passed to the constructor.
 */
package me.velverex.anticombatlog;

import java.io.File;
import java.io.IOException;

import me.velverex.anticombatlog.util.PluginUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PluginConfig {
	
	public static final int CONFIG_VERSION = 2;

	// Null until set() is called
	private static Plugin pl;

	private CombatPlugin plugin;
	private long lastModified;
	private File file;

	public PluginConfig(CombatPlugin plugin) throws IOException {
		this.plugin = plugin;
		this.file = new File(plugin.getDataFolder(), "config.yml");
		load();
	}

	/**
	 * Must run before the static getters, since pl is read with no null check; it only records the
	 * plugin.
	 */
	public static void set(Plugin plugin) {
		pl = plugin;
	}

	public static int getCooldown() {
		return pl.getConfig().getInt("settings.combat-cooldown");
	}

	public static boolean getWorldGuardEnabled() {
		return pl.getConfig().getBoolean("settings.worldguard-enabled");
	}

	/**
	 * A non-zero permission timer wins. For example, acl.tag.timer.30 gives 30 seconds; without
	 * one, settings.combat-cooldown is used.
	 */
	public int getCombatCooldown(Player p) {
		int cooldown = PluginUtil.getPermissionCooldown(p); 
		return cooldown != 0 ? cooldown : plugin.getConfig().getInt("settings.combat-cooldown");
	}

	public boolean getMobsEnabled() {
		return plugin.getConfig().getBoolean("settings.mobs-trigger-timer");
	}

	/**
	 * Returns null when the key is absent or holds a boolean. Arguments fill MessageFormat
	 * placeholders such as {0}, then & colour codes are translated.
	 */
	public String getMessage(String key, Object... args) {
		if (plugin.getConfig().contains("messages." + key)
				&& !plugin.getConfig().isBoolean("messages." + key)) {
			String str = plugin.getConfig().getString("messages." + key);
			return ChatColor.translateAlternateColorCodes('&', PluginUtil.parseString(str, args));
		}
		return null;
	}

	public void load() throws IOException {
		plugin.saveDefaultConfig();
		plugin.reloadConfig();
		if (plugin.getConfig().getInt("config-version") != CONFIG_VERSION) {
			// Deleting the file lets saveDefaultConfig write the bundled default again in the
			// recursive load.
			file.delete();
			load();
			plugin.getLogger().warning("Plugin config has been updated! Please re-configure your settings.");
		}
		// The recorded time is what the reload task compares against to notice edits.
		lastModified = file.lastModified();
	}

	public void startReloadTask() {
		new BukkitRunnable() {
			public void run() {
				if (file.lastModified() != lastModified) {
					try {
						load();
						plugin.getLogger().info("Configuration has been reloaded.");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.runTaskTimer(plugin, 100L, 40L);
	}
}
