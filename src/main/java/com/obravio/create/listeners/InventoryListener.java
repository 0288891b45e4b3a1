/*
 * Handles clicks in the three chest menus that CreateDialogue opens, and tells them apart by
 * title. On the OIP and secret menus it toggles slot 22 between an emerald (on) and a redstone
 * (off) block, copies that state into the dialogue, and moves on when the anvil is clicked. On the
 * Create menu it creates the poll or cancels it.
 */
package com.obravio.create.listeners;

import com.obravio.ObraVio;
import com.obravio.create.CreateDialogue;
import com.obravio.create.Stage;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener {
	@EventHandler
	public void onClick(final InventoryClickEvent e) {
		if (CreateDialogue.getDialogueMap().containsKey(e.getWhoClicked())) {
			// Titles come back with section signs. Replacing them with '&' and comparing without
			// regard to case matches the strings given to color(), so the titles here and in
			// CreateDialogue must change together.
			if (e.getInventory().getName() != null && ((e.getInventory().getName().replace('§', '&')).equalsIgnoreCase("&cOne vote per IP? &34/5") || e.getInventory().getName().replace('§', '&').equalsIgnoreCase("&cSecret Poll? &35/5"))) {
				CreateDialogue dialogue = CreateDialogue.getDialogueMap().get(e.getWhoClicked());
				// With no current item, nothing is changed and the click is not cancelled.
				if (e.getCurrentItem() != null) {
					// Opening the next menu replaces this one: the OIP menu leads to the secret
					// menu, and the secret menu leads to the confirm menu.
					if (e.getCurrentItem().getType() == Material.ANVIL) {
						e.setCancelled(true);
						if (dialogue.getStage() == Stage.OIP) {
							dialogue.selectSecret();
							return;
						}else if(dialogue.getStage() == Stage.SECRET) {
							dialogue.showConfirm();
							return;
						}
					}
					// Any stage other than OIP gets the Secret label.
					String setting = dialogue.getStage() == Stage.OIP ? "One vote per IP" : "Secret";
					// For example, the OIP menu opens with an emerald block in slot 22. Clicking
					// it puts a redstone OFF block there, so on becomes false and setOip(false) is
					// called.
					if (e.getCurrentItem().getType() == Material.EMERALD_BLOCK) {
						ItemStack selected = ObraVio.getUtils().isBuilder(Material.REDSTONE_BLOCK, (short) 0, 1, null, new String[] {"&eCurrently, " + setting + " is turned", "&c&lOFF"}, "&c&lNO");
						e.getInventory().setItem(22, selected);
					}else if(e.getCurrentItem().getType() == Material.REDSTONE_BLOCK) {
						ItemStack selected = ObraVio.getUtils().isBuilder(Material.EMERALD_BLOCK, (short) 0, 1, null, new String[] {"&eCurrently, " + setting + " is turned", "&a&lON"}, "&a&lYES");
						e.getInventory().setItem(22, selected);
					}
					// The setting of this screen follows the item in slot 22
					boolean on = e.getInventory().getItem(22).getType() == Material.EMERALD_BLOCK;
					// Clicks on glass or the explanation item leave slot 22 unchanged, so they
					// store the same value again.
					if (dialogue.getStage() == Stage.OIP) {
						dialogue.setOip(on);
					} else {
						dialogue.setSecret(on);
					}
					e.setCancelled(true);
				}
			}
			// This is a separate check rather than an else, because one click can only match one
			// of the titles.
			if(e.getInventory().getName() != null && (e.getInventory().getName().replace('§', '&')).equalsIgnoreCase("&a&lCreate")) {
				CreateDialogue dialogue = CreateDialogue.getDialogueMap().get(e.getWhoClicked());
				if (e.getCurrentItem() != null) {
					if (e.getCurrentItem().getType() == Material.EMERALD_BLOCK) {
						// Closing the inventory after either button also closes it after clicks on
						// any other item in this menu.
						dialogue.create();
					}else if(e.getCurrentItem().getType() == Material.REDSTONE_BLOCK) {
						dialogue.cancel();
					}
					e.getWhoClicked().closeInventory();
					e.setCancelled(true);
				}
			}
		}
	}
}
