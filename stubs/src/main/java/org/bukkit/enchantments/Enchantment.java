// Stand-in for Bukkit's org.bukkit.enchantments.Enchantment: no enchantment is named by ObraVio.
package org.bukkit.enchantments;

public abstract class Enchantment {
}
