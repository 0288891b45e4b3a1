// Stand-in for Minecraft 1.8.8's player connection: it prints the chat the player would see.
package net.minecraft.server.v1_8_R3;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;
	private boolean lastBlank;

	PlayerConnection(Player player) {
		this.player = player;
	}

	/** Sends a chat packet past ProtocolLib's listeners, when ProtocolLib is loaded; a run of blank lines prints as one. */
	public void sendPacket(PacketPlayOutChat packet) {
		ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();
		if (protocolManager != null && !protocolManager.send(player, PacketPlayOutChat.LEGACY_ID)) {
			return;
		}
		String text = ChatColor.stripColor(packet.component.toPlainText());
		boolean blank = text.trim().isEmpty();
		if (!(blank && lastBlank)) {
			System.out.println("[" + player.getName() + "] " + text);
		}
		lastBlank = blank;
	}
}
