// Stand-in for the Bukkit API (see README): a place in the world; each player stands at their own.
package org.bukkit;

public class Location {
}
