// Stand-in for Bukkit's org.bukkit.inventory.Inventory: a titled row of slots.
package org.bukkit.inventory;

/**
 * Bukkit's Inventory is an interface made through Bukkit.createInventory; here it is a plain
 * class.
 */
public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < items.length ? items[slot] : null;
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}
}
