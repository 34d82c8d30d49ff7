// Stand-in for the Bukkit API (see README): the mob types the plug-in's handlers name.
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE, SKELETON, SPIDER, CAVE_SPIDER, BLAZE, PIG_ZOMBIE, SLIME, WITCH, WITHER, CREEPER, GHAST, COW, PIG, SHEEP,
	HORSE, CHICKEN, ELDER_GUARDIAN, ENDERMAN, ENDER_DRAGON, ENDERMITE, WITHER_SKELETON
}
