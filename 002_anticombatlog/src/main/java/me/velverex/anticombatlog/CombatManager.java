package me.velverex.anticombatlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.velverex.anticombatlog.tasks.PlayerCombatTask;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Tracks who is in combat as a UUID list, and the running combat task per Player; the two are
 * updated separately.
 */
public class CombatManager {

	private static CombatManager instance = null;
	private HashMap<Player, PlayerCombatTask> tasks;
	private List<UUID> players;

	private CombatManager() {
		tasks = new HashMap<Player, PlayerCombatTask>();
		players = new ArrayList<UUID>();
	}

	public boolean getInCombat(Player p) {
		return players.contains(p.getUniqueId());
	}

	/**
	 * Adding is guarded so a UUID never appears twice in the list.
	 */
	public void setInCombat(Player p, boolean val) {
		UUID key = p.getUniqueId();
		if (val) {
			if (!players.contains(key))
				players.add(key);
		} else {
			players.remove(key);
		}
	}

	/**
	 * Restarting combat cancels the old task first, so each player has at most one live task and
	 * the timer starts over.
	 */
	public void setCombat(Player p, boolean combat) {
		PlayerCombatTask task = tasks.get(p);
		if (combat) {
			if (task != null) {
				task.cancel();
				tasks.remove(p);
			}

			PlayerCombatTask combatTask = new PlayerCombatTask(CombatPlugin.getInstance(), p);
			tasks.put(p, combatTask);
		} else {
			if (task == null) return;
			tasks.remove(p);
			task.cancel();
		}
	}

	/**
	 * Does nothing for players not in the list; when kill is set, the last damage cause is
	 * recorded before health is set to zero.
	 */
	public void removePlayer(Player p, boolean kill, boolean msg) {
		if (!getInCombat(p)) return;
		if (msg) PluginUtils.sendActionBar(p, PluginConfig.getMessage("out-of-combat"));
		if (kill) {
			p.setLastDamage(p.getMaxHealth());
			p.setLastDamageCause(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.CUSTOM, p.getMaxHealth()));
			p.setHealth(0.0D);
		}
		// The task is read before removal; it is cancelled without a null check, so a player in
		// the list is expected to have a task.
		PlayerCombatTask task = tasks.get(p);
		setInCombat(p, false);
		tasks.remove(p);
		task.cancel();
	}

	public static CombatManager getInstance() {
		if (instance == null)
			instance = new CombatManager();
		return instance;
	}
}
