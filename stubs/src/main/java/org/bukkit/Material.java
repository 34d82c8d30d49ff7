// Stand-in for the Bukkit API (see README): the materials the plug-in and its config.yml name, and a
// few common items.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, PAPER, GOLD_NUGGET, GOLD_INGOT, IRON_INGOT, DIAMOND, EMERALD, BARRIER, ENDER_CHEST, PLAYER_HEAD,
	BLACK_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE, YELLOW_STAINED_GLASS_PANE,
	RED_STAINED_GLASS_PANE;

	/** The material of that name in any case, or null. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
