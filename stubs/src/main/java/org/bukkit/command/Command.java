// Stand-in for Bukkit's plugin command: a command of plugin.yml and its executor.
package org.bukkit.command;

public class Command {
	final String nome;
	public CommandExecutor executor;

	public Command(String nome) {
		this.nome = nome;
	}

	public String getName() {
		return nome;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
