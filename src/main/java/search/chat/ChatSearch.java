/*
 * searchQuery sends a GET request on the shared pool and blocks for the body. It then gathers the
 * Sponsored and Results entries of the JSON "Data" object into a list and caches them.
 * sendSearchResults prints that list to players as clickable chat packets and to other senders as
 * plain centered lines. The list comes in one of three shapes. It is null when there is no
 * connection, a two-element [false, Bukkit_Response] marker after a non-200 reply with a JSON
 * body, or a list of result objects.
 */
package search.chat;

import com.obravio.ObraVio;
import com.obravio.utils.ChatUtils;
import com.obravio.utils.HttpQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ChatSearch {
	
	/**
	 * 
	 * @param console used to make centered text for non-centered text (like console)
	 * @return the divider line
	 */
	private String divider(boolean console){
		int count;
		
		// Players get 52 dashes and other senders get 125, each after the red "§c" prefix.
		if(!console){
			count = 52;
		} else {
			count = 125;
		}
		
		String returnS = "§c";
		for(int i = 0;i < count;i ++){
			returnS += "-";
		}
		return returnS;
	}
	
	public List<Object> searchQuery(final String query){
		ObraVio.getUtils().testConnection(false);
		
		final List<Object> list = new ArrayList<>();
		
		// Check if the server has connection to the API
		if(ObraVio.getUtils().isConnected()){
			try {
				// Run HttpQuery asynchronously
				String queryReturn = (String)ObraVio.getUtils().getPool().submit(new Callable<Object>(){
					@Override
					public Object call() throws Exception{
						// Only spaces in the query are replaced, with '+'.
						HttpQuery http = new HttpQuery(ObraVio.getUtils().getAddress()+"/api/v1/search.php?query="+query.replace(" ", "+"), "GET");
						
						// Check if there is a response
						if(http.getResponseCode() == 200){
							return http.getResponse() == null? "" : http.getResponse();
						} else if (ObraVio.getUtils().isJSONValid(http.getResponse())){
							JSONObject parent = (JSONObject)new JSONParser().parse(http.getResponse());
							
							list.add(false);
							list.add(parent.get("Bukkit_Response"));
						}
						
						return http.getResponse() == null? "" : http.getResponse();
					}
				}).get();
			
				// Check if nothing usable was returned
				if(queryReturn == null || list.size() == 2 || queryReturn.isEmpty()){
					return list;
				}
				
				JSONObject parent = (JSONObject)new JSONParser().parse(queryReturn);
				
				JSONObject data = (JSONObject)parent.get("Data");
				
				// Check if there are sponsored polls
				if(data.get("Sponsored") != null){
					// Sponsored entries go in before regular results, each group in the key
					// iteration order of its map.
					for(Object key : ((JSONObject)data.get("Sponsored")).keySet()){
						list.add(((JSONObject)data.get("Sponsored")).get(key));
					}
				}
				
				// Check if there are results
				if(data.get("Results") != null){
					for(Object key : ((JSONObject)data.get("Results")).keySet()){
						list.add(((JSONObject)data.get("Results")).get(key));
					}
				}
				
				// Results or Sponsored may be null when cached under the unmodified query.
				ObraVio.getUtils().cacheResults(query, new Object[]{data.get("Results"), data.get("Sponsored")});
			} catch (ExecutionException | InterruptedException | ParseException e) {e.printStackTrace();}
			
			return list;
		} else {
			// null tells sendSearchResults to report a missing connection.
			return null;
		}
	}
	
	public void sendSearchResults(Player player, List<Object> results){
		sendSearchResults((CommandSender)player, results);
	}
	
	@SuppressWarnings("boxing")
	public void sendSearchResults(CommandSender player, List<Object> results){
		try {
			if(results == null){
				// Failed connection
				ChatUtils.sendCenteredMessage(player, "&c&lError");
				player.sendMessage("");
				ChatUtils.sendCenteredMessage(player, "&eNo connection to ObraVio!");
				return;
			}
			if(results.isEmpty()){
				// No search results
				ChatUtils.sendCenteredMessage(player, "&c&lError");
				player.sendMessage("");
				ChatUtils.sendCenteredMessage(player, "&eNo search results!");
				return;
			}
			
			// Send a bunch of blank chat messages to clear chat
			if(player instanceof Player){
				for(int k = 0;k < 100;k ++){
					ChatUtils.sendCenteredMessage(player, " ");
				}
			}
			
			// Passing !(player instanceof Player) picks the long divider for the console.
			ChatUtils.sendCenteredMessage(player, ChatColor.translateAlternateColorCodes('&', divider(!(player instanceof Player))));
			// The error marker also counts here, so a banned server sees "2 result(s)!" before the
			// ban message.
			ChatUtils.sendCenteredMessage(player, "§6"+results.size()+" result(s)!");
			ChatUtils.sendCenteredMessage(player, "§3ObraVio v1.2");
			ChatUtils.sendCenteredMessage(player, ChatColor.translateAlternateColorCodes('&', divider(!(player instanceof Player))));		
			
			if(results.get(0).getClass() == Boolean.class && (boolean)results.get(0) == false){
				ChatUtils.sendCenteredMessage(player, "§3This server's IP has been banned from accessing the ObraVio servers.");
				return;
			}
			
			// Entries are printed from last to first, so the first entry, sponsored if any exist,
			// ends up lowest in chat.
			for(int j = results.size() - 1;j > -1;j --){		
				String question = (String)((JSONObject)results.get(j)).get("question");
				String id = (String)((JSONObject)results.get(j)).get("id");
				// This cast needs a Long, which json-simple produces for integers. Any other type
				// throws and ends the output in the catch below.
				long votes = (long)((JSONObject)results.get(j)).get("votes");

				if(player instanceof Player){
					// The question and id are escaped so quotes cannot break the JSON. Hovering
					// shows the vote count, and clicking opens the poll page.
					IChatBaseComponent iChatBaseComponent = IChatBaseComponent.ChatSerializer.a(
							"{\"text\":\"§c \",\"extra\":"
							+ "[{\"text\":\"§a"+JSONObject.escape(ChatUtils.getCenteredMessage(question))+"\",\"hoverEvent\":{\"action\":\"show_text\","
							+ "\"value\":\"§fView Online... §a"+votes+" votes\"},"
							+ "\"clickEvent\":{\"action\":\"open_url\","
							+ "\"value\":\"https://www.votesite.example/poll.php?id="+JSONObject.escape(id)+"\"}}]}");
					
					// Create Packet
					PacketPlayOutChat packet = new PacketPlayOutChat(iChatBaseComponent);
					
					// Send Packet
					((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
				} else {
					ChatUtils.sendCenteredMessage(player, "§a"+question);
					ChatUtils.sendCenteredMessage(player, "§a"+votes+" votes!");
				}
				
				// Bottom divider
				ChatUtils.sendCenteredMessage(player, divider(!(player instanceof Player)));
			}	
			
			if(player instanceof Player){
				for(int k = 0;k < 2;k ++){
					ChatUtils.sendCenteredMessage(player, " ");
				}
			}
		} catch (Exception e) {
			// Any failure stops the output partway and is only printed to the log.
			e.printStackTrace();
		}
	}
}
