package com.obravio.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ChatUtils {
	/** Half the width of the 1.8 chat box, in pixels of the default font. */
	private static final int CENTER_PX = 154;

	/**
	 * @param message text with '&' colour codes
	 * @return the coloured text, with the leading spaces that centre it in the chat box
	 */
	public static String getCenteredMessage(String message) {
		message = ChatColor.translateAlternateColorCodes('&', message);
		int width = 0;
		boolean code = false;
		boolean bold = false;
		for (char c : message.toCharArray()) {
			if (c == ChatColor.COLOR_CHAR) {
				code = true;
			} else if (code) {
				// A colour or reset ends bold, a format code keeps it
				code = false;
				bold = c == 'l' || (bold && "kmno".indexOf(c) > -1);
			} else {
				width += charWidth(c) + (bold ? 2 : 1);
			}
		}
		StringBuilder centered = new StringBuilder();
		// A space is 3 pixels wide, and 1 between characters
		for (int i = 0; i < (CENTER_PX - width / 2) / 4; i++) {
			centered.append(' ');
		}
		return centered.append(message).toString();
	}

	public static void sendCenteredMessage(CommandSender sender, String message) {
		sender.sendMessage(getCenteredMessage(message));
	}

	/** The width of a character of the default font, in pixels */
	private static int charWidth(char c) {
		if ("!',.:;i|".indexOf(c) > -1) {
			return 1;
		} else if ("l`".indexOf(c) > -1) {
			return 2;
		} else if ("It[] ".indexOf(c) > -1) {
			return 3;
		} else if ("fk\"()*<>{}".indexOf(c) > -1) {
			return 4;
		} else if ("@~".indexOf(c) > -1) {
			return 6;
		}
		return 5;
	}
}
