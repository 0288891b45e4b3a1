/*
 * Handles the obravio command by looking at its first argument. With no arguments, "info" alone or
 * any unrecognized word, it prints a centered help page. "search" joins the rest of the arguments
 * into a query and runs the lookup on a background thread. "create" starts a chat dialogue for the
 * sender.
 */
package com.obravio;

import com.obravio.create.CreateDialogue;
import com.obravio.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandObraVio implements CommandExecutor{

	private void sendHelp(CommandSender sender){
		ChatUtils.sendCenteredMessage(sender, "&r&c&l&nHelp");
		sender.sendMessage("");
		ChatUtils.sendCenteredMessage(sender, "&eObraVio is a unique, dynamic poll service. Create polls and view them online, search for polls, and send them to your friends, with ease!");
		sender.sendMessage("");
		ChatUtils.sendCenteredMessage(sender, "&3/obravio search &c[query] &8- &aSearch ObraVio's index of polls for your query!");
		ChatUtils.sendCenteredMessage(sender, "&3/obravio create &8- &aStart the create process, to cancel at any time write \"CANCEL\" in chat!");
		sender.sendMessage("");
		ChatUtils.sendCenteredMessage(sender, "&6Developer: &c@SampleAuthor &8(SpigotMC)");
		ChatUtils.sendCenteredMessage(sender, "&6Test Subject: &c@SampleAuthor &8(SpigotMC)");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(command.getName().equalsIgnoreCase("obravio")){
			// The length check runs first, so args[0] is never read from an empty array; "info"
			// followed by more words still ends at the help page below.
			if(args.length == 0 || (args[0].equalsIgnoreCase("info") && args.length == 1)){
				sendHelp(sender);
				return true;
			}

			if(args[0].equalsIgnoreCase("search")){
				if(args.length>=2){
					String queryS = "";
					// Each word gets a leading space, so "cats dogs" becomes " cats dogs" with a
					// space at the front.
					for(int i = 1;i<args.length;i++){
						queryS=queryS+" "+args[i];
					}
					final String query = queryS;
					
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aSearching..."));
					
					// Searching and sending the results both happen on a Bukkit async task, and
					// the command returns right after queuing it.
					Bukkit.getScheduler().runTaskAsynchronously(ObraVio.getPlugin(),()->{
					ObraVio.getChatSearch().sendSearchResults(sender, ObraVio.getChatSearch().searchQuery(query));
					});
					return true;
				}else{
					sendHelp(sender);
					// Returning false makes Bukkit also show the command's usage text after the
					// help page.
					return false;
				}
			}
			
			if(args[0].equalsIgnoreCase("create")){
				CreateDialogue dialogue = new CreateDialogue((Player)sender);
				dialogue.start();
				
				
				return false;
			}

			sendHelp(sender);
			return true;
		}
		return false;
	}

}
