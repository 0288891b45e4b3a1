// Stand-in for ProtocolLib's ConnectionSide: ObraVio listens to the packets the server sends.
package com.comphenix.protocol.events;

public enum ConnectionSide {
	SERVER_SIDE
}
