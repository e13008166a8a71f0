package me.velverex.anticombatlog.worldguard;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.Location;

public class WorldGuardRegionUtil implements RegionUtil {

	@Override
	public boolean isPvpEnabled(Location loc) {
		// Asks WorldGuard for all regions covering the location and whether their combined PVP
		// flag allows combat; a world without a region manager allows it.
		RegionManager manager = WorldGuardPlugin.inst().getRegionManager(loc.getWorld());
		if (manager == null) {
			return true;
		}
		ApplicableRegionSet set = manager.getApplicableRegions(loc);
		return set.allows(DefaultFlag.PVP);
	}
}
