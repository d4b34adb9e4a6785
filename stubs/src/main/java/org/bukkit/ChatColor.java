// A stand-in for the Bukkit API: the colour codes that PlayerMessages uses
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor
{
	DARK_RED('4'), RED('c'), GOLD('6'), YELLOW('e'), ITALIC('o'), RESET('r');

	private final char	code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}

	// Turns altColorChar before a colour or format code into the section sign
	public static String translateAlternateColorCodes(char altColorChar, String text)
	{
		// This keeps the code's case, while Bukkit lowers it.
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])", "\u00A7$1");
	}
}
