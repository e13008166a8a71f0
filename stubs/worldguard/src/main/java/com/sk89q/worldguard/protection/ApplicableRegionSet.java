// Stand-in for WorldGuard's ApplicableRegionSet: the areas at one location, each denying PvP.
package com.sk89q.worldguard.protection;

import java.util.List;

import com.sk89q.worldguard.protection.flags.DefaultFlag;

public class ApplicableRegionSet {

	private final List<double[]> noPvpAreas;

	public ApplicableRegionSet(List<double[]> noPvpAreas) {
		this.noPvpAreas = noPvpAreas;
	}

	public boolean allows(DefaultFlag flag) {
		return flag != DefaultFlag.PVP || noPvpAreas.isEmpty();
	}
}
