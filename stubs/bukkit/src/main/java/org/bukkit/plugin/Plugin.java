// Stand-in for Bukkit's Plugin: what others ask of a loaded plug-in.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	boolean isEnabled();

	FileConfiguration getConfig();

	void saveDefaultConfig();

	void reloadConfig();
}
