// Stand-in for Bukkit's EntityDamageEvent: damage to an entity and its cause.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {

	public enum DamageCause {
		CUSTOM
	}

	private final Entity entity;
	private final DamageCause cause;
	private final double damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}
}
