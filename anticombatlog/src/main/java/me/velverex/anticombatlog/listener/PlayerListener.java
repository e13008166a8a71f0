/*
 * Ends combat tags on logout, death or entering a non-PVP region. Leaving while tagged kills the
 * player and broadcasts it, death clears the tag quietly, and walking into a protected area clears
 * it with the out-of-combat message.
 */
package me.velverex.anticombatlog.listener;

import me.velverex.anticombatlog.CombatPlugin;
import me.velverex.anticombatlog.util.PluginUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

	private CombatPlugin plugin;

	public PlayerListener(CombatPlugin plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		plugin.getManager().removePlayer(event.getPlayer(), true, false);
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		plugin.getManager().removePlayer(event.getEntity(), false, false);
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		// View-only turns skip the region lookup; any change of position or world runs it.
		if (!PluginUtil.playerLookedAround(event.getFrom(), event.getTo())) {
			Player p = event.getPlayer();
			if (!plugin.getManager().getRegionUtil().isPvpEnabled(p.getLocation())) {
				plugin.getManager().removePlayer(p, false, true);
			}
		}
	}
}
