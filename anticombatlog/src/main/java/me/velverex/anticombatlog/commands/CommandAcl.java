/*
 * Handles the acl command by reloading the plugin configuration, whatever the sender or arguments,
 * and then confirming.
 */
package me.velverex.anticombatlog.commands;

import java.io.IOException;

import me.velverex.anticombatlog.CombatPlugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandAcl implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		try {
			CombatPlugin.getInstance().getPluginConfig().load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The confirmation is sent even when loading threw IOException.
		sender.sendMessage(ChatColor.YELLOW + "Plugin configuration has been reloaded.");
		return true;
	}
}
