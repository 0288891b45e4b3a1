// Stand-in for CraftBukkit 1.8.8's CraftPlayer: a player online in the stand-in server, printing what they see.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.json.simple.JSONObject;

public class CraftPlayer implements Player {
	private final String name;
	private final EntityPlayer handle;
	private Inventory openInventory;

	public CraftPlayer(String name) {
		this.name = name;
		this.handle = new EntityPlayer(this);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	/** Chat to a player goes out as a chat packet. */
	@Override
	public void sendMessage(String message) {
		handle.playerConnection.sendPacket(new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(
				"{\"text\":\"" + JSONObject.escape(message) + "\"}")));
	}

	@Override
	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println("[" + name + "] opens \"" + ChatColor.stripColor(inventory.getName()) + "\"");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			printSlot(slot);
		}
	}

	@Override
	public void closeInventory() {
		if (openInventory != null) {
			openInventory = null;
			System.out.println("[" + name + "] closes the inventory");
		}
	}

	/** Clicks a slot of the open inventory, then shows that slot as it now is. */
	public void click(int slot) {
		Inventory inventory = openInventory;
		if (inventory == null) {
			System.out.println("[" + name + "] has no inventory open");
			return;
		}
		Bukkit.getPluginManager().callEvent(new InventoryClickEvent(this, inventory, slot));
		if (openInventory == inventory) {
			printSlot(slot);
		}
	}

	private void printSlot(int slot) {
		if (openInventory.getItem(slot) != null) {
			System.out.println("[" + name + "]   slot " + slot + ": " + ChatColor.stripColor(openInventory.getItem(slot).toString()));
		}
	}
}
