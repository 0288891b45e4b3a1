// Stand-in for ProtocolLib's PacketEvent: a packet on its way to a player, which a listener may cancel.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * This stub carries no packet; ProtocolLib's PacketEvent also gives the packet through getPacket.
 */
public class PacketEvent extends Event {
	private final Player player;

	public PacketEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
