// Stand-in for Bukkit's ChatColor: colour codes written with the section sign.
package org.bukkit;

public enum ChatColor {
	YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Upper-case codes stay upper case here; Bukkit turns them to lower case.
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
