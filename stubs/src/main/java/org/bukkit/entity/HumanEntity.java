// Stand-in for Bukkit's org.bukkit.entity.HumanEntity: what can open an inventory.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface HumanEntity extends CommandSender {
	/**
	 * Returns nothing here; Bukkit's openInventory returns the opened InventoryView.
	 */
	void openInventory(Inventory inventory);

	void closeInventory();
}
