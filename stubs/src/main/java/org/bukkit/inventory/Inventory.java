// Stand-in for the Bukkit API (see README): a titled grid of slots; a slot that is null or air is
// empty, and a stack below one item set into a slot leaves it empty. Stacks are stored as copies.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return slots.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item == null || item.getAmount() < 1 ? null : item.clone();
	}

	/**
	 * Tops up the stacks similar to each one added (same type and meta) to 64, then puts what is
	 * left into the first empty slots; what finds no room is returned, by the added stack's index.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> notAdded = new HashMap<>();
		for (int index = 0; index < items.length; index++) {
			ItemStack item = items[index];
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] != null && slots[i].getAmount() < 64 && slots[i].equals(item.withAmount(slots[i].getAmount()))) {
					int added = Math.min(left, 64 - slots[i].getAmount());
					setItem(i, item.withAmount(slots[i].getAmount() + added));
					left -= added;
				}
			}
			for (int slot = firstEmpty(); slot >= 0 && left > 0; slot = firstEmpty()) {
				setItem(slot, item.withAmount(Math.min(left, 64)));
				left -= 64;
			}
			if (left > 0) {
				notAdded.put(index, item.withAmount(left));
			}
		}
		return notAdded;
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null || slots[i].getType() == Material.AIR) {
				return i;
			}
		}
		return -1;
	}
}
