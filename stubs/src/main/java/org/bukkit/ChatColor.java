// Stand-in for the Bukkit API (see README): the chat colours the plug-in uses, as section-sign codes.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/** Turns altColorChar followed by a colour or format code into a section-sign code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-Fa-fK-Ok-oRr])", "\u00A7");
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("\u00A7[0-9A-Fa-fK-Ok-oRrXx]", "");
	}
}
