/*
 * Tracks which players are tagged in combat and runs one countdown task per tagged player. Tagging
 * goes through setCombat, which builds a PlayerCombatTask; that task's constructor schedules
 * itself and adds the player's UUID to the tag list. The task, movement checks and logout handling
 * all read and clear that shared list. The region check is chosen once, when the manager is built.
 */
package me.velverex.anticombatlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.velverex.anticombatlog.task.PlayerCombatTask;
import me.velverex.anticombatlog.util.PacketUtil;
import me.velverex.anticombatlog.util.PluginUtil;
import me.velverex.anticombatlog.worldguard.RegionUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

public class CombatManager {

	private CombatPlugin plugin;
	/**
	 * Tasks are keyed by Player and tags by UUID. A countdown that ends by itself leaves its entry
	 * here until the next setCombat or removePlayer replaces or removes it.
	 */
	private HashMap<Player, PlayerCombatTask> tasks;
	private List<UUID> players;
	private RegionUtil regionUtil;

	public CombatManager(CombatPlugin plugin) {
		this.plugin = plugin;
		this.tasks = new HashMap<>();
		this.players = new ArrayList<>();
		this.regionUtil = PluginUtil.getRegionUtil();
	}

	public boolean getInCombat(Player p) {
		return players.contains(p.getUniqueId());
	}
	
	/**
	 * The contains check keeps at most one entry per UUID, so a single remove clears the tag.
	 */
	public void setInCombat(Player p, boolean val) {
		UUID key = p.getUniqueId();
		if (val) {
			if (!players.contains(key)) {
				players.add(key);
			}
		} else {
			players.remove(key);
		}
	}

	/**
	 * Tagging always replaces the running task, so each new hit restarts the countdown from the
	 * full cooldown. For example, a hit with 3 seconds left starts again at 10 when the cooldown
	 * is 10. Untagging here only cancels the task and leaves the UUID list as it is.
	 */
	public void setCombat(Player p, boolean combat) {
		PlayerCombatTask task = tasks.get(p);
		if (combat) {
			if (task != null) {
				task.cancel();
				tasks.remove(p);
			}
			tasks.put(p, new PlayerCombatTask(plugin, p));
		} else {
			if (task != null) {
				tasks.remove(p);
				task.cancel();
			}
		}
	}
	
	public void removePlayer(Player p, boolean kill, boolean msg) {
		if (getInCombat(p)) {
			if (msg) {
				PacketUtil.sendActionBar(plugin.getPluginConfig().getMessage("out-of-combat"), p);
			}
			if (kill) {
				// The cause is set to CUSTOM with full health before health is zeroed, so the
				// death that follows carries that cause.
				p.setLastDamage(p.getMaxHealth());
				p.setLastDamageCause(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.CUSTOM, p.getMaxHealth()));
				p.setHealth(0.0D);
				PacketUtil.sendActionBarBroadcast(
						plugin.getPluginConfig().getMessage("broadcast-kill-message", p.getName()),
						Bukkit.getOnlinePlayers().toArray(new Player[0]));
			}
			// The countdown is cancelled with the tag; a death handler inside the kill may have
			// removed it already.
			PlayerCombatTask task = tasks.remove(p);
			if (task != null) {
				task.cancel();
			}
			// Clearing the tag last also makes any task still scheduled cancel itself on its next
			// run.
			this.setInCombat(p, false);
		}
	}

	public RegionUtil getRegionUtil() {
		return regionUtil;
	}

	public static CombatManager getInstance() {
		return CombatPlugin.getInstance().getManager();
	}
}
