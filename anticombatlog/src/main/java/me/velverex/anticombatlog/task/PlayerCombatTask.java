/*
 * Counts down one player's combat tag once a second, showing the seconds left on the action bar.
 * When the count reaches zero it clears the tag and stops. It also stops as soon as the tag is
 * cleared elsewhere.
 */
package me.velverex.anticombatlog.task;

import me.velverex.anticombatlog.CombatPlugin;
import me.velverex.anticombatlog.util.PacketUtil;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerCombatTask extends BukkitRunnable {

	private CombatPlugin plugin;
	private Player player;
	private int step;

	public PlayerCombatTask(CombatPlugin plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
		this.step = plugin.getPluginConfig().getCombatCooldown(player);
		// First run is immediate. With a 10-second cooldown it shows 10 down to 1, then clears the
		// tag on the eleventh run.
		this.runTaskTimer(plugin, 0L, 20L);
		plugin.getManager().setInCombat(player, true);
	}

	@Override
	public void run() {
		if (plugin.getManager().getInCombat(player)) {
			if (step > 0) {
				PacketUtil.sendActionBar(
						plugin.getPluginConfig().getMessage("in-combat", step), player);
				step--;
			} else {
				plugin.getManager().setInCombat(player, false);
				PacketUtil.sendActionBar(plugin.getPluginConfig().getMessage("out-of-combat"), player);
				this.cancel();
			}
		} else {
			this.cancel();
		}
	}
}
