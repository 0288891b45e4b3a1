// Stand-in for Bukkit's org.bukkit.inventory.meta.ItemMeta: an item's name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/**
 * addEnchant ignores ignoreLevelRestriction and returns false for a changed level, unlike Bukkit.
 */
public class ItemMeta {
	private final Map<Enchantment, Integer> enchants = new HashMap<>();
	private String displayName;
	private List<String> lore;

	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return enchants.put(ench, level) == null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public List<String> getLore() {
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}
}
