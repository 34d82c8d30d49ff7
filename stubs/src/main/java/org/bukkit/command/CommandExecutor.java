// Stand-in for the Bukkit API (see README): runs a command; false makes the server send its usage.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
