// Stand-in for Bukkit's org.bukkit.Material: the materials ObraVio uses.
package org.bukkit;

public enum Material {
	ANVIL, BARRIER, BEDROCK, EMERALD_BLOCK, REDSTONE_BLOCK, STAINED_GLASS_PANE
}
