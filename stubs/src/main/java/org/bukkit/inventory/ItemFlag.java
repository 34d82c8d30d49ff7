// Stand-in for the Bukkit API (see README): parts of an item's tooltip that can be hidden.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS, HIDE_ATTRIBUTES
}
