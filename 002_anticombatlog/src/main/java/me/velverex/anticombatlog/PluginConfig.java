package me.velverex.anticombatlog;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class PluginConfig {

	// Null until set() is called
	private static Plugin pl;
	
	/**
	 * Must run before any getter, since pl is read with no null check; writes the default config
	 * and then reloads it.
	 */
	public static void set(Plugin plugin) {
		pl = plugin;
		pl.saveDefaultConfig();
		load();
	}

	public static int getCooldown() {
		return pl.getConfig().getInt("settings.combat-cooldown");
	}
	
	public static boolean getMobsEnabled() {
		return pl.getConfig().getBoolean("settings.mobs-trigger-timer");
	}
	
	public static boolean getWorldGuardEnabled() {
		return pl.getConfig().getBoolean("settings.worldguard-enabled");
	}
	
	/**
	 * Returns null when the key is missing or empty; '&' color codes are translated after
	 * String.format fills in args.
	 */
	public static String getMessage(String key, Object... args) {		
		String message = pl.getConfig().getString("messages." + key);
		if (message != null && !message.isEmpty()) {
			String ret = ChatColor.translateAlternateColorCodes('&', String.format(message, args));
			return ret;
		}
		return null;
	}
	
	public static void load() {
		pl.reloadConfig();
	}
}
