/*
 * Counts down a player's combat tag once per second on the action bar, clearing it at zero or
 * stopping early if it was cleared elsewhere.
 */
package me.velverex.anticombatlog.tasks;

import me.velverex.anticombatlog.CombatManager;
import me.velverex.anticombatlog.CombatPlugin;
import me.velverex.anticombatlog.PluginConfig;
import me.velverex.anticombatlog.PluginUtils;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerCombatTask extends BukkitRunnable {

    private Player p;
    /**
     * Seconds left to display; counts down to zero.
     */
    private int step;

    public PlayerCombatTask(Plugin plugin, Player p) {
        this.p = p;
        this.step = PluginConfig.getCooldown();
        // Runs at once, then every 20 ticks (one second at normal speed).
        this.runTaskTimer(plugin, 0, 20);
        CombatManager.getInstance().setInCombat(p, true);
    }

    @Override
    public void run() {
        if(!CombatManager.getInstance().getInCombat(p)) {
            cancel();
            return;
        }
        // A cooldown of 3 shows 3, 2 and 1, and the fourth run ends combat.
        if(step > 0) {
            PluginUtils.sendActionBar(p, CombatPlugin.getInstance().getPluginConfig().getMessage("in-combat", step));
            step--;
        } else {
            CombatManager.getInstance().setInCombat(p, false);
            PluginUtils.sendActionBar(p, CombatPlugin.getInstance().getPluginConfig().getMessage("out-of-combat"));
            cancel();
        }
    }
}
