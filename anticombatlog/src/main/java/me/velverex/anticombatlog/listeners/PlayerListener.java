/*
 * Takes players out of combat tracking when they quit, are kicked or die, and when a real move
 * puts them where WorldGuard forbids PvP. Only quit passes true as the second argument of
 * removePlayer, and only the region check passes true as the third. CombatManager decides what
 * those flags do.
 */
package me.velverex.anticombatlog.listeners;

import me.velverex.anticombatlog.CombatManager;
import me.velverex.anticombatlog.CombatPlugin;
import me.velverex.anticombatlog.PluginConfig;
import me.velverex.anticombatlog.PluginUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		CombatManager.getInstance().removePlayer(event.getPlayer(), true, false);
	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		CombatManager.getInstance().removePlayer(event.getPlayer(), false, false);
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		CombatManager.getInstance().removePlayer(event.getEntity(), false, false);
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		// Turns of the head alone return here, before any region lookup.
		if (PluginUtils.playerLookedAround(event)) return;
		Player p = event.getPlayer();
		// The region check runs only when it is enabled in the configuration and WorldGuard was
		// found at enable time.
		if (PluginConfig.getWorldGuardEnabled() && CombatPlugin.getWorldGuardBridge() != null
				&& !CombatPlugin.getWorldGuardBridge().playerInPvP(p)) {
			CombatManager.getInstance().removePlayer(p, false, true);
		}
	}
}
