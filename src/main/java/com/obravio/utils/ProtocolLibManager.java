/*
 * Installs a ProtocolLib listener that cancels packets of the registered type sent to a player
 * whose CreateDialogue map entry has a non-null stage. Each call to registerChat builds and adds
 * another adapter.
 */
package com.obravio.utils;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.obravio.ObraVio;
import com.obravio.create.CreateDialogue;

import org.bukkit.Bukkit;

public class ProtocolLibManager {
	
	public void  registerChat(){
		Bukkit.getLogger().info("ObraVio ProtocolLib functions have been enabled!");
		
		// The adapter belongs to the plugin from ObraVio.getPlugin and listens only to server-side
		// packets with the single id given in the array.
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(ObraVio.getPlugin(),
			      ConnectionSide.SERVER_SIDE, new Integer[]{3}){
				@Override
				public void onPacketSending(PacketEvent event) {
					// Hide outgoing packets from players who are in a poll creation dialogue
					if(CreateDialogue.getDialogueMap().containsKey(event.getPlayer()) && 
							CreateDialogue.getDialogueMap().get(event.getPlayer()).getStage() != null){
						event.setCancelled(true);
					}
				}
		});
	}
}
