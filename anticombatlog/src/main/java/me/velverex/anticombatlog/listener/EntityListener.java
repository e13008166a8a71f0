/*
 * Tags players in combat when they are hit by another entity. It runs at MONITOR priority and
 * skips cancelled hits, so only hits that go through count. Only a victim holding acl.tag is ever
 * tagged. The attacker is tagged too only when it is, or shot the projectile as, a player with
 * acl.tag. Other damage, self-shot projectiles included, tags the victim only when
 * mobs-trigger-timer is on.
 */
package me.velverex.anticombatlog.listener;

import me.velverex.anticombatlog.CombatPlugin;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityListener implements Listener {
	
	private CombatPlugin plugin;
	
	public EntityListener(CombatPlugin plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		Entity entity = event.getEntity();
		Entity damager = event.getDamager();
		// An arrow or other projectile counts as a hit by the player who shot it, unless they hit
		// themselves.
		if (damager instanceof Projectile && ((Projectile) damager).getShooter() instanceof Player
				&& ((Projectile) damager).getShooter() != entity) {
			damager = ((Projectile) damager).getShooter();
		}
		if (entity instanceof Player && entity.hasPermission("acl.tag")) {
			Player ply = (Player) entity;
			if ((damager instanceof Player) && damager.hasPermission("acl.tag")) {
				plugin.getManager().setCombat(ply, true);
				plugin.getManager().setCombat((Player) damager, true);
			} else if (plugin.getPluginConfig().getMobsEnabled()) {
				plugin.getManager().setCombat(ply, true);
			}
		}
	}
}
