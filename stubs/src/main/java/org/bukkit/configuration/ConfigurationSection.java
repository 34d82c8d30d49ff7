// Stand-in for the Bukkit API (see README): a YAML section; paths split on '.', keys kept in file
// order, and defaults read where a key is absent.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private ConfigurationSection defaults;

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		Object value = values.get(dot < 0 ? path : path.substring(0, dot));
		if (dot >= 0) {
			value = value instanceof ConfigurationSection section ? section.get(path.substring(dot + 1)) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				values.remove(path);
			} else {
				values.put(path, value);
			}
			return;
		}
		Object child = values.get(path.substring(0, dot));
		if (!(child instanceof ConfigurationSection)) {
			child = new ConfigurationSection();
			values.put(path.substring(0, dot), child);
		}
		((ConfigurationSection) child).set(path.substring(dot + 1), value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** The keys directly in this section, in file order; deep listing is not kept. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		// A value that is present but not a number gives 0 here, where Bukkit falls back to the
		// default section's number; getBoolean below likewise gives false instead of the default's
		// flag.
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean flag && flag;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection section ? section : null;
	}

	protected void fill(Map<?, ?> map) {
		map.forEach((key, value) -> values.put(String.valueOf(key), value instanceof Map<?, ?> child ? sectionOf(child) : value));
	}

	private static ConfigurationSection sectionOf(Map<?, ?> map) {
		ConfigurationSection section = new ConfigurationSection();
		section.fill(map);
		return section;
	}

	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
		return map;
	}
}
