/*
 * Sends chat from players in a poll dialogue to their dialogue according to its current stage, and
 * cancels handled messages so they are not broadcast.
 */
package com.obravio.create.listeners;

import com.obravio.create.CreateDialogue;
import com.obravio.create.Stage;
import com.obravio.utils.ChatUtils;

import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener{

    @EventHandler
    public void onChat(final AsyncPlayerChatEvent e) {
        // Nothing happens unless the sender has a dialogue, so chat from other players reaches
        // everyone as usual.
        if(CreateDialogue.getDialogueMap().containsKey(e.getPlayer())) {
            CreateDialogue dialogue = CreateDialogue.getDialogueMap().get(e.getPlayer());
            // Players who are creating a poll don't receive this message
            Iterator<Player> iter = e.getRecipients().iterator();
            while (iter.hasNext()) {
                if (CreateDialogue.getDialogueMap().containsKey(iter.next())) {
                    iter.remove();
                }
            }
            // CANCEL is matched exactly and is case-sensitive. It is checked first, so it works at
            // every later stage, including the menu stages and DONE. It is ignored only while the
            // stage is null.
            if(dialogue.getStage() != null && e.getMessage().equals("CANCEL")) {
                dialogue.cancel();
                e.setCancelled(true);
            }else if(dialogue.getStage() == Stage.DISPLAYNAME) {
                dialogue.setDisplayname(e.getMessage());
                e.setCancelled(true);
            }else if(dialogue.getStage() == Stage.QUESTION) {
                dialogue.setQuestion(e.getMessage());
                e.setCancelled(true);
            }else if(dialogue.getStage() == Stage.ANSWERS) {
                // DONE is matched exactly and is case-sensitive. The answers are counted by
                // non-null slots, in the same way as addAnswer.
                if(e.getMessage().equals("DONE")) {
                    int i = 0;
                    for (String str : dialogue.getAnswers()) {
                        if (str != null) {
                            i++;
                        }
                    }
                    // The stage stays ANSWERS, so the player can keep adding answers after the
                    // warning.
                    if(i < 1) {
                        ChatUtils.sendCenteredMessage(e.getPlayer(), "&eYou need to have atleast 1 answer!");
                    }else {
                        e.setCancelled(true);
                        dialogue.selectOIP();
                    }
                }else {
                    // After the tenth answer, a further message makes addAnswer open the OIP menu
                    // without storing anything. The recount then still shows 10/10.
                    dialogue.addAnswer(e.getMessage());
                    int i = 0;
                    for (String str : dialogue.getAnswers()) {
                        if (str != null) {
                            i++;
                        }
                    }
                    ChatUtils.sendCenteredMessage(e.getPlayer(), ChatColor.translateAlternateColorCodes('&', "&e" + i + "/10"));
                    e.setCancelled(true);
                }
            }
        }
    }

}
