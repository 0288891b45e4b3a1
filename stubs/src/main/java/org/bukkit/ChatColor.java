// Stand-in for Bukkit's org.bukkit.ChatColor: the colour code translation.
package org.bukkit;

public final class ChatColor {
	public static final char COLOR_CHAR = '\u00A7';

	/** Turns altColorChar followed by a colour or format code into the § code. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) > -1) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	public static String stripColor(String input) {
		return input.replaceAll(COLOR_CHAR + "[0-9a-fk-or]", "");
	}
}
