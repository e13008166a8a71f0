// Stand-in for Bukkit's Entity: a mob, which holds no permission.
package org.bukkit.entity;

public class Entity {

	public boolean hasPermission(String name) {
		return false;
	}
}
