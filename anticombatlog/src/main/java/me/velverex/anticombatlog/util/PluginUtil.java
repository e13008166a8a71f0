package me.velverex.anticombatlog.util;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velverex.anticombatlog.worldguard.RegionUtil;
import me.velverex.anticombatlog.worldguard.WorldGuardRegionUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;

public class PluginUtil {

    /**
     * Group 2 is the timer in seconds; a bare "acl.tag.timer." does not match.
     */
    private static final Pattern PERMISSION_PATTERN = Pattern.compile("^(acl\\.tag\\.timer\\.)([0-9]+)$");

	// True when the position and world are unchanged, i.e. the player only turned their view
	public static boolean playerLookedAround(Location from, Location to) {
		Double fromX = from.getX();
		Double fromY = from.getY();
		Double fromZ = from.getZ();
		World fromW = from.getWorld();
		Double toX = to.getX();
		Double toY = to.getY();
		Double toZ = to.getZ();
		World toW = to.getWorld();
		// Compares boxed doubles with equals, so exact coordinate equality is required, including
		// the world.
		return (fromX.equals(toX) && (fromY.equals(toY)) && (fromZ.equals(toZ))
				&& (fromW.equals(toW)));
	}

	/**
	 * Uses MessageFormat, so placeholders are {0}, {1} and single quotes in messages act as
	 * escapes.
	 */
	public static String parseString(String str, Object... objects) {
		return new MessageFormat(str).format(objects);
	}

	public static RegionUtil getRegionUtil() {
		Plugin pl = Bukkit.getPluginManager().getPlugin("WorldGuard");
		if (pl != null && pl.isEnabled()) {
			return new WorldGuardRegionUtil();
		} else {
			// Without an enabled WorldGuard every location counts as PvP-enabled, so moving never
			// clears a tag.
			return new RegionUtil() {
				@Override
				public boolean isPvpEnabled(Location loc) {
					return true;
				}
			};
		}
	}

    public static int getPermissionCooldown(Player p) {
        // Takes the largest timer among all matching permissions held, not taken; 0 when none match.
        int highest = 0;
        for (PermissionAttachmentInfo info : p.getEffectivePermissions()) {
            Matcher m = PERMISSION_PATTERN.matcher(info.getPermission());
            if (m.matches() && info.getValue()) {
                int value = Integer.parseInt(m.group(2));
                if (value > highest) {
                    highest = value;
                }
            }
        }
		return highest;
	}
}
