// Stand-in for Bukkit's org.bukkit.inventory.InventoryHolder: ObraVio's inventories have none.
package org.bukkit.inventory;

public interface InventoryHolder {
}
