// Stand-in for Bukkit's static access to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {

	/**
	 * Each new CraftServer overwrites this, whereas Bukkit's setServer throws once a server is
	 * set.
	 */
	public static CraftServer server;

	public static CraftServer getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.players.values();
	}
}
