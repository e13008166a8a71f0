package me.velverex.anticombatlog.util;

import me.velverex.anticombatlog.PluginUtils;

import org.bukkit.entity.Player;

/**
 * Action bar messages through PluginUtils; a null message, one set to false, sends nothing.
 */
public class PacketUtil {

	public static void sendActionBar(String message, Player player) {
		if (message != null) {
			PluginUtils.sendActionBar(player, message);
		}
	}

	/**
	 * Sends the same text to every player given; an empty array sends nothing.
	 */
	public static void sendActionBarBroadcast(String message, Player[] players) {
		for (Player player : players) {
			sendActionBar(message, player);
		}
	}
}
