/*
 * Plugin entry point that, on enable, stores itself, a Utils and a ChatSearch in static fields
 * that other classes read through static getters. It then runs the connection and config checks
 * and registers the command and the chat and inventory listeners. ProtocolLib features are hooked
 * only when that plugin is loaded.
 */
package com.obravio;

import com.obravio.create.listeners.ChatListener;
import com.obravio.create.listeners.InventoryListener;
import com.obravio.utils.ProtocolLibManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import search.chat.ChatSearch;

public class ObraVio extends JavaPlugin{

	private static Utils utils;
	private static ObraVio plugin;
	private static ChatSearch chatSearch;
	
	public void onEnable(){
		// This is set first, because the search command passes getPlugin() to the scheduler.
		plugin=this;
	
		utils=new Utils();
		
		chatSearch = new ChatSearch();
		
		this.getLogger().info("----------------------------------------");
		
		utils.testConnection(true);
		utils.testConfig(true);
		
		this.getLogger().info("----------------------------------------");
		
		this.getCommand("obravio").setExecutor(new CommandObraVio());
		
		Bukkit.getPluginManager().registerEvents(new ChatListener(), this);
		Bukkit.getPluginManager().registerEvents(new InventoryListener(), this);
		
		// ProtocolLibManager is built only when ProtocolLib is present; otherwise a log line is
		// the only effect.
		if(this.getServer().getPluginManager().getPlugin("ProtocolLib")!=null){
			new ProtocolLibManager().registerChat();
		}else{
			this.getLogger().info("ProtocolLib hasn't been found, this isn't an issue; however "
					+ "ObraVio ProtocolLib dependant functions will not be enabled!");
		}
	}
	
	public static ChatSearch getChatSearch(){
		return chatSearch;
	}
	
	public static Utils getUtils(){
		return utils;
	}
	
	public static ObraVio getPlugin(){
		return plugin;
	}
	
	/**
	 * The new Utils replaces the shared one for every later getUtils() call.
	 */
	public static void setUtils(Utils utilities){
		utils=utilities;
	}

}
