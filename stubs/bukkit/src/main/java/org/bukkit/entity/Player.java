// Stand-in for Bukkit's Player: a named player with a location, health and permissions.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class Player extends Entity {

	// Permissions granted (true) or taken (false) at the console
	public final Map<String, Boolean> permissions = new TreeMap<>();
	public Location location;
	private final String name;
	private double health = 20;
	private double lastDamage;
	private EntityDamageEvent lastDamageCause;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Fixed at 20, whereas Bukkit returns the player's current maximum.
	 */
	public double getMaxHealth() {
		return 20;
	}

	public void setLastDamage(double damage) {
		lastDamage = damage;
	}

	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}

	/**
	 * Accepts any value; Bukkit throws for health below 0 or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
		if (health <= 0) {
			System.out.println(name + " died");
			Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this));
		}
	}

	@Override
	public boolean hasPermission(String name) {
		return getPermissions().contains(name);
	}

	public Set<PermissionAttachmentInfo> getEffectivePermissions() {
		Set<PermissionAttachmentInfo> infos = new HashSet<>();
		for (String permission : getPermissions()) {
			infos.add(new PermissionAttachmentInfo(permission, true));
		}
		// Those taken at the console stand too, as false
		permissions.forEach((permission, value) -> {
			if (!value) {
				infos.add(new PermissionAttachmentInfo(permission, false));
			}
		});
		return infos;
	}

	// The plug-ins' default permissions, with those granted and less those taken
	private Set<String> getPermissions() {
		Set<String> names = new HashSet<>(Bukkit.getServer().defaultPermissions);
		permissions.forEach((permission, value) -> {
			if (value) {
				names.add(permission);
			} else {
				names.remove(permission);
			}
		});
		return names;
	}
}
