package me.velverex.anticombatlog;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldGuardBridge {

	WorldGuardPlugin pl;

	public WorldGuardBridge(Plugin pl) {
		this.pl = (WorldGuardPlugin)pl;
	}
	
	/**
	 * Uses WorldGuard's global instance, not the stored plugin field; true when regions at the
	 * player's location allow PvP, or when the world has no region manager.
	 */
	public boolean playerInPvP(Player p) {
		Location loc = p.getLocation();
		RegionManager manager = WorldGuardPlugin.inst().getRegionManager(loc.getWorld());
		if (manager == null) return true;
		ApplicableRegionSet set = manager.getApplicableRegions(loc);
		return set.allows(DefaultFlag.PVP);
	}
}
