// Stand-in for the Bukkit API (see README): the world keeps what is dropped, by where it lies.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<Location, List<ItemStack>> dropped = new HashMap<>();

	public void dropItemNaturally(Location location, ItemStack item) {
		dropped.computeIfAbsent(location, where -> new ArrayList<>()).add(item.clone());
	}

	public List<ItemStack> getDropped(Location location) {
		return dropped.getOrDefault(location, List.of());
	}
}
