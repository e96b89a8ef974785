/*
 * Handles the /natal command for players only. With no arguments it prints a help menu. With one
 * argument, "forçar" or "sino", it checks a permission and then hands off to Core to spawn the
 * event or give a bell.
 */
package me.soldado.natal;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Comandos implements CommandExecutor {
	
	public Main plugin;
	public Comandos(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Returns true for every /natal call, even unknown or console ones, so Bukkit never prints
		// the usage text. Console senders get no reply at all.
		if(cmd.getName().equals("natal")) {
			if(args.length == 0) {
				if(sender instanceof Player) {
					Player p = (Player)sender;
					p.sendMessage(ChatColor.RED + "------------" + ChatColor.WHITE + " sEventoNatalino " + ChatColor.RED + "------------");
					p.sendMessage(ChatColor.RED + "Comando: ");
					p.sendMessage(ChatColor.RED + "/natal forçar: " + ChatColor.WHITE + "Força o aparecimento" + " do papai noel.");
					p.sendMessage(ChatColor.RED + "/natal sino: " + ChatColor.WHITE + "Pega um sino para" + " chamar o papai noel");
					p.sendMessage(ChatColor.RED + "------------------------------");
				}
			} else if(args.length == 1) {
					// Needs the "natal.forçar" permission. Without it, the player gets a refusal
					// message instead of the spawn.
					if(args[0].equalsIgnoreCase("forçar")) {
						if(sender instanceof Player) {
							Player p = (Player)sender;
							if(p.hasPermission("natal.forçar")) {
								Core.spawnTreno();
							} else {
								p.sendMessage(ChatColor.RED + "Você não tem permissão para executar esse comando.");
							}
						}
					}
					// Needs the "natal.sino.pegar" permission before Core gives the bell to this
					// player.
					if(args[0].equalsIgnoreCase("sino")) {
						if(sender instanceof Player) {
							Player p = (Player)sender;
							if(p.hasPermission("natal.sino.pegar")) {
								Core.darSino(p);
							} else {
								p.sendMessage(ChatColor.RED + "Você não tem permissão para executar esse comando.");
							}
						}
					}
			}
			return true;
		} else {
			return false;
		}
	}
}
