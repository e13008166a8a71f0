/*
 * Decides whether combat is allowed at a given location.
 */
package me.velverex.anticombatlog.worldguard;

import org.bukkit.Location;

public interface RegionUtil {
	public boolean isPvpEnabled(Location loc);
}
