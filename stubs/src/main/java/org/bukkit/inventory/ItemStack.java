// Stand-in for Bukkit's org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps only the material and meta and ignores amount and damage, which Bukkit's ItemStack stores.
 */
public class ItemStack {
	private final Material type;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta;
	}

	@Override
	public String toString() {
		return type + " \"" + meta.getDisplayName() + "\" " + meta.getLore();
	}
}
