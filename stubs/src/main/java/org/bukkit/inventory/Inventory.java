// Stand-in for the Bukkit API (see README): a titled grid of slots; a slot that is null, air or
// below one item is empty. Stacks are stored as copies.
package org.bukkit.inventory;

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
		slots[index] = item == null ? null : item.clone();
	}

	/** Puts each stack into the first empty slot; what finds none is left out. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int slot = firstEmpty();
			if (slot >= 0) {
				setItem(slot, item);
			}
		}
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null || slots[i].getType() == Material.AIR || slots[i].getAmount() < 1) {
				return i;
			}
		}
		return -1;
	}
}
