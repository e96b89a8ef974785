/*
 * Sets up the plugin. It creates any missing data files, loads the YAML configs into static
 * fields, registers the Core listener and the /natal executor, then starts repeating sync tasks
 * chosen by config flags. The config must be loaded before the flags are read. On disable it asks
 * Core to remove chests.
 */
package me.soldado.natal;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Static handles, so they stay set across plugin reloads within one JVM. iniciarConfig creates
	 * each File only when it is still null.
	 */
	public static File mensagensFile;
	public static FileConfiguration mensagensConfig;
	public static File configFile;
	public static FileConfiguration configConfig;
	public static File musica;

	@Override
	public void onEnable() {
		iniciarConfig();
		getLogger().info("Plugin do Evento Natalino habilitado!");
		getLogger().info("Plugin feito por: Exemplo_01");
		getLogger().info("Feliz Natal e boas festas!!! :D");
		Bukkit.getServer().getPluginManager().registerEvents(new Core(this), this);
		getCommand("natal").setExecutor(new Comandos(this));
		// These values are read once at enable time. Changing config.yml only takes effect after
		// the plugin is re-enabled.
		final int intervalo = configConfig.getInt("intervalo");
		final boolean automatico = configConfig.getBoolean("PresenteAutomatico");
		final boolean efeito = configConfig.getBoolean("Efeitos");
		final boolean som = configConfig.getBoolean("SomDoTreno");
		final boolean musica = configConfig.getBoolean("Musica");
		// intervalo is in seconds, multiplied by 20 ticks. For example, 300 gives 6000 ticks, a
		// spawn every five minutes. This task is always scheduled; when automatico is false it
		// simply does nothing.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				if(	automatico == true) {
					Core.spawnTreno();
				}
			}
		}, intervalo * 20L, intervalo * 20L);
		
		if(efeito == true) {
			// Runs every 2 ticks, about ten times per second.
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					Core.efeitos();
					Core.efeitoPresente();
				}
			}, 2L, 2L);
		}
		
		if(som == true) {
			// Runs every 40 ticks, about every two seconds.
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					Core.somDoTreno();
				}
			}, 40L, 40L);
		}
		
		if(musica == true) {
			// Runs every 20 ticks, once per second.
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				public void run() {
					Core.checkTocando();
				}
			}, 20L, 20L);
		}
	}
	
	@Override
	public void onDisable() {
		// Runs before the shutdown logs so Core can remove its chests while the plugin is still
		// active.
		Core.removerBaus();
		getLogger().info("Plugin do Evento Natalino desabilitado!");
		getLogger().info("Plugin feito por: Exemplo_01");
		getLogger().info("Feliz Natal e boas festas!!! :D");
	}
	
	public void iniciarConfig() {
		if (mensagensFile == null) {
			mensagensFile = new File(getDataFolder(), "mensagens.yml");
		}
		
		// A bundled default is copied only when the file is missing, so files an admin has edited
		// are never overwritten.
		if (!mensagensFile.exists()) {
			saveResource("mensagens.yml", false);
		}
		
		mensagensConfig = YamlConfiguration.loadConfiguration(mensagensFile);
		
		if (configFile == null) {
			configFile = new File(getDataFolder(), "config.yml");
		}
		
		if (!configFile.exists()) {
			saveResource("config.yml", false);
		}
		
		configConfig = YamlConfiguration.loadConfiguration(configFile);
		
		if (musica == null) {
			musica = new File(getDataFolder(), "natal.nbs");
		}
		
		if (!musica.exists()) {
			saveResource("natal.nbs", false);
		}
	}
 }
