/*
 * Starts the plugin: on enable it loads the configuration and starts its reload task, looks for
 * WorldGuard, builds the combat manager, and registers the acl command and both event listeners.
 * Static accessors give the single instance and the optional WorldGuard bridge to code that holds
 * no plugin reference.
 */
package me.velverex.anticombatlog;

import java.io.IOException;

import me.velverex.anticombatlog.commands.CommandAcl;
import me.velverex.anticombatlog.listener.EntityListener;
import me.velverex.anticombatlog.listeners.PlayerListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CombatPlugin extends JavaPlugin {

	private static CombatPlugin instance = null;
	private static WorldGuardBridge worldGuardBridge = null;
	private PluginConfig pluginConfig;
	private CombatManager manager;

	public CombatPlugin() {
		// Set at construction, so getInstance returns this object even before onEnable has run.
		instance = this;
	}

	public void onEnable() {
		PluginConfig.set(this);
		try {
			pluginConfig = new PluginConfig(this);
			pluginConfig.startReloadTask();
		} catch (IOException e) {
			e.printStackTrace();
		}
		checkWorldGuard();
		// The manager asks for the region util, so it comes after the WorldGuard check.
		manager = new CombatManager(this);
		getCommand("acl").setExecutor(new CommandAcl());
		Bukkit.getPluginManager().registerEvents(new EntityListener(this), this);
		Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);
		getLogger().info("AntiCombatLog by ExampleAuthor has been enabled.");
		// Warns only when the configuration asks for WorldGuard checks but checkWorldGuard left
		// the bridge null.
		if (PluginConfig.getWorldGuardEnabled() && getWorldGuardBridge() == null)
			getLogger().warning("Could not find the WorldGuard plugin!");
	}

	public void onDisable() {
		getLogger().info("AntiCombatLog by ExampleAuthor has been disabled.");
	}

	private void checkWorldGuard() {
		Plugin pl = Bukkit.getPluginManager().getPlugin("WorldGuard");
		// A WorldGuard that is present but disabled counts as missing, so the bridge stays null.
		if (pl != null && pl.isEnabled())
			worldGuardBridge = new WorldGuardBridge(pl);
	}

	public CombatManager getManager() {
		return manager;
	}

	public PluginConfig getPluginConfig() {
		return pluginConfig;
	}

	/**
	 * Null when WorldGuard was absent or disabled at enable time; callers such as PlayerListener
	 * check for null before use.
	 */
	public static WorldGuardBridge getWorldGuardBridge() {
		return worldGuardBridge;
	}

	public static CombatPlugin getInstance() {
		return instance;
	}
}
