// Stand-in for Bukkit's FileConfiguration: a YAML file read with snakeyaml, its values found by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private Object root;

	// A missing file gives an empty configuration
	public FileConfiguration(File file) {
		// Malformed YAML throws out of this constructor, whereas Bukkit's
		// YamlConfiguration.loadConfiguration logs it and returns an empty configuration.
		try (InputStream in = new FileInputStream(file)) {
			root = new Yaml().load(in);
		} catch (IOException e) {
			root = null;
		}
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean isBoolean(String path) {
		return get(path) instanceof Boolean;
	}
}
