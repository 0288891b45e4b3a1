// Stand-in for ProtocolLib's PacketAdapter: a listener of the packets with the given legacy ids.
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
	private final List<Integer> packetIds;

	public PacketAdapter(Plugin plugin, ConnectionSide side, Integer... packets) {
		this.packetIds = Arrays.asList(packets);
	}

	public List<Integer> getPacketIds() {
		return packetIds;
	}

	public void onPacketSending(PacketEvent event) {
	}
}
