/*
 * Runs a five-step poll-creation dialogue for one player. The display name, question and answers
 * come in through chat. One-vote-per-IP and secret are then set in chest menus, and a confirm menu
 * finally passes everything to the utils' createPoll or cancels it. Each instance adds itself to a
 * static map keyed by player, which the chat and click listeners use to route input. The current
 * Stage tells which step the next input belongs to; each select method sets it and shows its
 * prompt, and the display-name and question setters move on to the next step themselves.
 */
package com.obravio.create;

import com.obravio.ObraVio;
import com.obravio.utils.ChatUtils;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CreateDialogue {

    /**
     * A player has at most one entry, since put replaces any earlier one. cancel removes the
     * entry, while create leaves it in place with stage DONE.
     */
    private static HashMap<Player, CreateDialogue> dialogueMap = new HashMap<Player, CreateDialogue>();
    /**
     * Null means no step is active: before start runs and after cancel.
     */
    private Stage stage = null;
    private String displayname;
    private String question;
    /**
     * Ten fixed slots filled in order from index 0, with unused slots left null. Counting the
     * non-null entries gives the number of answers so far, both here and in ChatListener.
     */
    private String[] answers;
	/**
	 * Set to the default each menu shows, true when the OIP menu opens and false when the secret
	 * menu opens; InventoryListener changes it on clicks.
	 */
	private boolean oip;
	private boolean secret;
    private Player player;

    public CreateDialogue(final Player player) {
        this.player = player;
        this.answers = new String[10];
        // Registering here means ChatListener already filters this player's chat before start.
        // While stage is null, though, none of its stage branches match.
        dialogueMap.put(this.player, this);
    }

    public void start() {
        this.selectDisplayname();
    }
    
    /**
     * Turns '&' codes into colour codes. InventoryListener reverses this to recognise menu titles.
     */
    private String color(String s) {
    	return ChatColor.translateAlternateColorCodes('&', s);
    }

    public void selectDisplayname() {
        // A hundred blank lines push earlier chat out of view, so only the new prompt is visible;
        // the other steps do the same.
        for(int i = 0; i < 100; i++){
            player.sendMessage("");
        }
        ChatUtils.sendCenteredMessage(this.player, "&eTo cancel creating a poll at any time, write \"CANCEL\" in the chat!");
        player.sendMessage("");
        ChatUtils.sendCenteredMessage(this.player, "&c&lDisplay Name");
        ChatUtils.sendCenteredMessage(this.player, "&31/5");
        ChatUtils.sendCenteredMessage(this.player, "");
        ChatUtils.sendCenteredMessage(player, "&eSelect a displayname to go by, for example \"PollMaster\"");
        // The stage is set after the prompt here but before it in the other steps; either way
        // ChatListener reads it on the player's next message.
        this.stage = Stage.DISPLAYNAME;
    }

    public void selectQuestion() {
        setStage(Stage.QUESTION);
        for(int i = 0; i < 100; i++){
            player.sendMessage("");
        }
        ChatUtils.sendCenteredMessage(this.player, "&c&lQuestion");
        ChatUtils.sendCenteredMessage(this.player, "&32/5");
        ChatUtils.sendCenteredMessage(this.player, "");
        ChatUtils.sendCenteredMessage(player, "&eWhat's your poll's question? For example \"What's your favourite drink?\"");
    }

    public void selectAnswers() {
        setStage(Stage.ANSWERS);
        for(int i = 0; i < 100; i++){
            player.sendMessage("");
        }
        ChatUtils.sendCenteredMessage(this.player, "&c&lAnswers");
        ChatUtils.sendCenteredMessage(this.player, "&33/5");
        ChatUtils.sendCenteredMessage(this.player, "");
        ChatUtils.sendCenteredMessage(player, "&ePlease type all of your answers in different messages. Type \"DONE\" when you are done. Remember, you can have maximum 10!");
    }

    public void selectOIP() {
    	setStage(Stage.OIP);
    	// Four rows of nine slots: explanation in slot 4, a row of glass panes in 9 to 17, the
    	// on/off toggle in 22 and the Done anvil in 31. InventoryListener finds this menu by this
    	// exact title and reads the setting from slot 22.
    	Inventory inventory = Bukkit.createInventory(null, 36, this.color("&cOne vote per IP? &34/5"));
    	ItemStack explanation = ObraVio.getUtils().isBuilder(Material.BARRIER, (short) 0, 1, null, new String[] {"&eOne vote per IP means that one person", "&ecan only vote once! We reccomend this setting."}, "&c&lOIP");
    	inventory.setItem(4, explanation);
    	for(int i = 9; i < 18; i++) {
    		ItemStack glass = ObraVio.getUtils().isBuilder(Material.STAINED_GLASS_PANE, (short) 3, 1, null, new String[] {"&8"}, "&8");
    		inventory.setItem(i, glass);
    	}
    	ItemStack selected = ObraVio.getUtils().isBuilder(Material.EMERALD_BLOCK, (short) 0, 1, null, new String[] {"&eCurrently, One vote per IP is turned", "&a&lON"}, "&a&lYES");
    	// Starts as on, matching the emerald block placed in slot 22.
    	this.oip = true;
    	inventory.setItem(22, selected);
    	ItemStack done = ObraVio.getUtils().isBuilder(Material.ANVIL, (short) 0, 1, null, new String[] {"&eSelect me when you are done!", "&eMake sure you chose carefully..."}, "&2Done");
    	inventory.setItem(31, done);
    	player.openInventory(inventory);
    	
    }
    
    public void selectSecret() {
    	setStage(Stage.SECRET);
    	Inventory inventory = Bukkit.createInventory(null, 36, this.color("&cSecret Poll? &35/5"));
    	ItemStack explanation = ObraVio.getUtils().isBuilder(Material.BEDROCK, (short) 0, 1, null, new String[] {"&eSecret means that no one can", "&efind your poll, unless you give them the link."}, "&c&lSecret");
    	inventory.setItem(4, explanation);
    	for(int i = 9; i < 18; i++) {
    		ItemStack glass = ObraVio.getUtils().isBuilder(Material.STAINED_GLASS_PANE, (short) 5, 1, null, new String[] {"&8"}, "&8");
    		inventory.setItem(i, glass);
    	}
    	ItemStack selected = ObraVio.getUtils().isBuilder(Material.REDSTONE_BLOCK, (short) 0, 1, null, new String[] {"&eCurrently, Secret is turned", "&c&lOFF"}, "&c&lNO");
    	// Starts as off, matching the redstone block in slot 22; InventoryListener treats redstone
    	// as off.
    	this.secret = false;
    	inventory.setItem(22, selected);
    	ItemStack done = ObraVio.getUtils().isBuilder(Material.ANVIL, (short) 0, 1, null, new String[] {"&eSelect me when you are done!", "&eMake sure you chose carefully..."}, "&2Done");
    	inventory.setItem(31, done);
    	player.openInventory(inventory);
    }
    
    public void showConfirm() {
    	setStage(Stage.CONFIRM);
    	// A single row with Create in slot 3 and Cancel in slot 5. InventoryListener matches this
    	// title and tells the buttons apart by material, not by slot.
    	Inventory inventory = Bukkit.createInventory(null, 9, this.color("&a&lCreate"));
    	ItemStack create = ObraVio.getUtils().isBuilder(Material.EMERALD_BLOCK, (short) 0, 1, null, new String[] {"&eCreate your poll, if you wish to cancel", "&ePress &cESC &eon your keyboard, or click", "&eThe redstone block."}, "&aCreate.");
    	inventory.setItem(3, create);
    	ItemStack cancel = ObraVio.getUtils().isBuilder(Material.REDSTONE_BLOCK, (short) 0, 1, null, new String[] {"&eCancel creating your poll, and delete", "&eYour options. If you wish to create it", "&eClick the emerald block."}, "&cCancel.");
    	inventory.setItem(5, cancel);
    	player.openInventory(inventory);
    }

    /**
     * Called for a typed CANCEL or the redstone button on the confirm menu. After removal, the
     * listeners ignore this player's chat and clicks.
     */
    public void cancel() {
        this.stage = null;
        dialogueMap.remove(player);
        for(int i = 0; i < 100; i++){
            player.sendMessage("");
        }
        ChatUtils.sendCenteredMessage(this.player, "&c&lCancel");
        ChatUtils.sendCenteredMessage(this.player, "");
        ChatUtils.sendCenteredMessage(this.player, "&eCancelled Poll.");
    }
    
    public void create() {
    	// DONE matches no input branch in ChatListener except CANCEL, which still works because
    	// the map entry stays.
    	this.stage = Stage.DONE;
        for(int i = 0; i < 100; i++){
            player.sendMessage("");
        }
        ChatUtils.sendCenteredMessage(this.player, "&c&lCreating");
        // The answers array goes over as it is, with any unused slots still null.
        ObraVio.getUtils().createPoll(player, question, displayname, answers, this.oip, this.secret);
    }

    public static HashMap<Player, CreateDialogue> getDialogueMap() {
        return dialogueMap;
    }

    /**
     * Replaces the whole registry; the listeners only see dialogues in the new map.
     */
    public static void setDialogueMap(HashMap<Player, CreateDialogue> dialogueMap) {
        CreateDialogue.dialogueMap = dialogueMap;
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage s) {
        this.stage = s;
    }

    public String getDisplayname() {
        return displayname;
    }

    /**
     * The raw chat message is stored and the dialogue moves straight to the question step.
     */
    public void setDisplayname(String displayname) {
        this.displayname = displayname;
        selectQuestion();
    }

    public String getQuestion() {
        return question;
    }

    /**
     * Storing the question moves straight to the answers step.
     */
    public void setQuestion(String question) {
        this.question = question;
        selectAnswers();
    }

    public String[] getAnswers() {
        return answers;
    }
    
    public void addAnswer(String s) {
    	int i = 0;
        // Because slots fill from index 0 with no gaps, the null-free count is also the next free
        // index. For example, with "Tea" and "Coffee" stored, i is 2 and the new answer goes into
        // answers[2].
        for (String str : this.answers) {
            if (str != null) {
                i++;
            }
        }
        // All answer slots are taken, move on to the next step
        if(i >= 10) {
        	selectOIP();
        	return;
        }
        this.answers[i] = s;
        if(i >= 10) {
        	selectOIP();
        }
    }

	public boolean isOip() {
		return oip;
	}

	public void setOip(boolean oip) {
		this.oip = oip;
	}

	public boolean isSecret() {
		return secret;
	}

	public void setSecret(boolean secret) {
		this.secret = secret;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

}
