// Stand-in for WorldGuard's RegionManager: the areas of one world that deny PvP.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldguard.protection.ApplicableRegionSet;

import org.bukkit.Location;

public class RegionManager {

	// Each area is x1, z1, x2, z2, at every height
	public final List<double[]> noPvpAreas = new ArrayList<>();

	public ApplicableRegionSet getApplicableRegions(Location loc) {
		List<double[]> found = new ArrayList<>();
		for (double[] area : noPvpAreas) {
			if (Math.min(area[0], area[2]) <= loc.getX() && loc.getX() <= Math.max(area[0], area[2])
					&& Math.min(area[1], area[3]) <= loc.getZ() && loc.getZ() <= Math.max(area[1], area[3])) {
				found.add(area);
			}
		}
		return new ApplicableRegionSet(found);
	}
}
