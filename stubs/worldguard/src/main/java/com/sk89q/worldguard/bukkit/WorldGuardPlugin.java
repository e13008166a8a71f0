// Stand-in for WorldGuard's plug-in: the nopvp command marks areas that deny PvP.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stores the four numbers of each nopvp command, x1 z1 x2 z2, as an area denying PvP in the
 * manager of the server's world.
 */
public class WorldGuardPlugin extends JavaPlugin implements CommandExecutor {

	private final Map<String, RegionManager> managers = new HashMap<>();

	public static WorldGuardPlugin inst() {
		return (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
	}

	@Override
	public void onEnable() {
		getCommand("nopvp").setExecutor(this);
	}

	public RegionManager getRegionManager(World world) {
		return managers.computeIfAbsent(world.getName(), name -> new RegionManager());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		double[] area = new double[4];
		for (int i = 0; i < area.length; i++) {
			area[i] = Double.parseDouble(args[i]);
		}
		getRegionManager(Bukkit.getServer().world).noPvpAreas.add(area);
		sender.sendMessage("PvP is denied from x " + args[0] + ", z " + args[1] + " to x " + args[2] + ", z " + args[3] + ".");
		return true;
	}
}
