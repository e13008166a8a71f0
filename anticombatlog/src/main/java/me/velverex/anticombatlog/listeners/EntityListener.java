package me.velverex.anticombatlog.listeners;

import me.velverex.anticombatlog.CombatManager;
import me.velverex.anticombatlog.CombatPlugin;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityListener implements Listener {
	
	/**
	 * Player hits player put both in combat; other damagers count only when mobs-trigger-timer is
	 * on. A projectile counts as a hit by the player who shot it; damage cancelled by another plugin
	 * tags no one.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		Entity entity = event.getEntity();
		Entity damager = event.getDamager();
		if (damager instanceof Projectile && ((Projectile) damager).getShooter() instanceof Player
				&& ((Projectile) damager).getShooter() != entity) {
			damager = ((Projectile) damager).getShooter();
		}
		if (entity instanceof Player) {
			Player player = (Player)entity;
			if (damager instanceof Player) {
				CombatManager.getInstance().setCombat(player, true);
				CombatManager.getInstance().setCombat((Player)damager, true);
			}
			else if (CombatPlugin.getInstance().getPluginConfig().getMobsEnabled()) {
				CombatManager.getInstance().setCombat(player, true);
			}
		}
	}
}
