// Stand-in for Bukkit's JavaPlugin: a plug-in's plugin.yml, data folder, config.yml, commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	public Map<String, Object> description;
	// Where the plug-in's jar or class folder is read
	public URL base;
	public boolean enabled;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return (String) description.get("name");
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public File getDataFolder() {
		return new File(Bukkit.getServer().folder, "plugins/" + getName());
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	// Null for a command that plugin.yml does not declare
	public PluginCommand getCommand(String name) {
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		return declared != null && declared.containsKey(name) ? commands.computeIfAbsent(name, n -> new PluginCommand()) : null;
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	@Override
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = new URL(base, "config.yml").openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	@Override
	public void reloadConfig() {
		// Unlike Bukkit, this adds no defaults from the plug-in's own config.yml, so a key missing
		// from the file reads as null, 0 or false.
		config = new FileConfiguration(new File(getDataFolder(), "config.yml"));
	}
}
