// Stand-in for the Bukkit API (see README): the enchantment the plug-in uses for a glint.
package org.bukkit.enchantments;

public final class Enchantment {
	public static final Enchantment DURABILITY = new Enchantment();

	private Enchantment() {
	}
}
