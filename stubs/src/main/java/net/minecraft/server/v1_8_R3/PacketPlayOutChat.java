// Stand-in for Minecraft 1.8.8's outgoing chat packet.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {
	/** The chat packet's id in ProtocolLib's legacy packet ids. */
	public static final int LEGACY_ID = 3;

	final IChatBaseComponent component;

	public PacketPlayOutChat(IChatBaseComponent component) {
		this.component = component;
	}
}
