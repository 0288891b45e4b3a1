// Stand-in for ProtocolLib's ProtocolManager: outgoing packets pass its listeners.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class ProtocolManager {
	private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<>();

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	/** Passes a packet going out to the player to the listeners of its id; false when one cancels it. */
	public boolean send(Player receiver, int packetId) {
		PacketEvent event = new PacketEvent(receiver);
		// Listeners run in the order they were added; ProtocolLib orders them by priority.
		for (PacketAdapter listener : listeners) {
			if (listener.getPacketIds().contains(packetId)) {
				listener.onPacketSending(event);
			}
		}
		return !event.isCancelled();
	}
}
