// Stand-in for a Minecraft server: plugins, one flat world, tasks, events and a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final PrintStream saida;
	final File pasta;
	final World mundo = new World("world", this);
	final List<Player> jogadores = new CopyOnWriteArrayList<>();
	final List<JavaPlugin> plugins = new ArrayList<>();
	final List<Object[]> handlers = new ArrayList<>();
	final List<Tarefa> tarefas = new ArrayList<>();
	long tick;
	final CommandSender console = new CommandSender() {
		public void sendMessage(String mensagem) {
			saida.println("[to console] " + mensagem);
		}

		public boolean hasPermission(String permissao) {
			return true;
		}
	};

	public Server(File pasta, PrintStream saida) {
		this.pasta = pasta;
		this.saida = saida;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server s = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		for (String a : args) {
			s.carregar(new File(a));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String l;
		do {
			l = in.readLine();
			try {
				s.executar(l == null ? "stop" : l);
			} catch (Exception e) {
				e.printStackTrace(s.saida);
			}
		} while (l != null && !l.trim().equals("stop"));
	}

	// Classes are looked up in the plugin first, so each load has statics of its own, as on a
	// server where the jar is not on the class path.
	public void carregar(File jar) throws Exception {
		URLClassLoader cl = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()) {
			protected Class<?> loadClass(String nome, boolean resolver) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(nome)) {
					Class<?> c = findLoadedClass(nome);
					try {
						return c != null ? c : findClass(nome);
					} catch (ClassNotFoundException e) {
						return super.loadClass(nome, resolver);
					}
				}
			}
		};
		Map<?, ?> yml;
		try (InputStream in = cl.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		String nome = (String) yml.get("name");
		JavaPlugin p = (JavaPlugin) cl.loadClass((String) yml.get("main")).newInstance();
		p.pasta = new File(pasta, "plugins/" + nome);
		p.logger = new Logger(nome, null) {
			public void log(LogRecord r) {
				saida.println("[" + nome + "] " + r.getMessage());
			}
		};
		if (yml.get("commands") instanceof Map) {
			for (Object c : ((Map<?, ?>) yml.get("commands")).keySet()) {
				p.comandos.put(c.toString(), new Command(c.toString()));
			}
		}
		plugins.add(p);
		p.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener l, JavaPlugin plugin) {
		// Only public methods are scanned, while Bukkit also registers non-public handlers
		// declared in the listener class.
		for (Method m : l.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] { l, m });
			}
		}
	}

	/**
	 * Handlers run in registration order, and EventPriority and ignoreCancelled are not read,
	 * while Bukkit orders handlers by priority and skips cancelled events for ignoreCancelled
	 * handlers.
	 */
	public void chamar(Event e) {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(e)) {
				try {
					m.invoke(h[0], e);
				} catch (Exception x) {
					x.printStackTrace(saida);
				}
			}
		}
	}

	/**
	 * Returns how many tasks are queued at that moment, which can repeat once one-shot tasks end,
	 * whereas Bukkit returns a distinct task id.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable r, long atraso, long periodo) {
		agendar(r, atraso, periodo);
		return tarefas.size();
	}

	public void agendar(Runnable r, long atraso, long periodo) {
		tarefas.add(new Tarefa(r, tick + Math.max(1, atraso), periodo));
	}

	static class Tarefa {
		final Runnable r;
		long proxima;
		final long periodo;

		Tarefa(Runnable r, long proxima, long periodo) {
			this.r = r;
			this.proxima = proxima;
			this.periodo = periodo;
		}
	}

	public void tick() {
		tick++;
		for (Tarefa t : new ArrayList<>(tarefas)) {
			if (t.proxima == tick) {
				if (t.periodo > 0) {
					t.proxima += t.periodo;
				} else {
					tarefas.remove(t);
				}
				try {
					t.r.run();
				} catch (Exception e) {
					e.printStackTrace(saida);
				}
			}
		}
		for (Entity e : new ArrayList<>(mundo.entidades)) {
			if (!e.removida) {
				e.tick();
			}
		}
	}

	public void broadcastMessage(String mensagem) {
		saida.println("[broadcast] " + mensagem);
	}

	public World getWorld(String nome) {
		return mundo.nome.equals(nome) ? mundo : null;
	}

	public List<Player> getOnlinePlayers() {
		return jogadores;
	}

	/**
	 * Matches the exact, case-sensitive name only, while Bukkit also ignores case and falls back
	 * to the closest online name that starts with the given text.
	 */
	public Player getPlayer(String nome) {
		for (Player p : jogadores) {
			if (p.getName().equals(nome)) {
				return p;
			}
		}
		return null;
	}

	public void executar(String linha) {
		String[] a = linha.trim().split(" +");
		if (a[0].isEmpty()) {
			return;
		} else if (a[0].startsWith("/")) {
			comando(console, linha.trim().substring(1));
		} else if (a[0].equals("join")) {
			Player p = new Player();
			p.nomeJogador = a[1];
			p.mundo = mundo;
			p.local = local(a, 2);
			p.permissoes.addAll(Arrays.asList(a).subList(5, a.length));
			jogadores.add(p);
			saida.println(a[1] + " joined at " + p.local);
		} else if (a[0].equals("summon")) {
			mundo.spawn(local(a, 2), Minecart.class).setCustomName(a.length > 5 ? a[5] : null);
		} else if (a[0].equals("setblock")) {
			bloco(a, 1).setType(Material.valueOf(a[4]));
		} else if (a[0].equals("wait")) {
			for (int i = Integer.parseInt(a[1]); i > 0; i--) {
				tick();
			}
		} else if (a[0].equals("list")) {
			for (Entity e : mundo.entidades) {
				saida.println(e + " at " + e.local + (e.passageiro != null ? " passenger " + e.passageiro.id : ""));
			}
			for (Player p : jogadores) {
				saida.println(p.getName() + " at " + p.local + " holds " + conteudo(p.getInventory()));
			}
		} else if (a[0].equals("stop")) {
			for (JavaPlugin p : plugins) {
				p.onDisable();
			}
		} else if (getPlayer(a[0]) == null) {
			saida.println("Unknown player or line: " + linha);
		} else {
			jogar(getPlayer(a[0]), a, linha.trim().substring(a[0].length()).trim());
		}
	}

	void jogar(Player p, String[] a, String resto) {
		if (resto.startsWith("/")) {
			comando(p, resto.substring(1));
		} else if (a[1].equals("right")) {
			chamar(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null));
		} else if (a[1].equals("left")) {
			chamar(new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, bloco(a, 2)));
		} else if (a[1].equals("quit")) {
			jogadores.remove(p);
		} else if (a[1].equals("tp")) {
			p.local = local(a, 2);
		} else if (a[1].equals("loot")) {
			Chest c = bloco(a, 2).getState();
			if (c == null) {
				saida.println("No chest there");
				return;
			}
			Inventory inv = c.getInventory();
			saida.println(p.getName() + " opens chest " + conteudo(inv));
			int n = a.length > 5 ? Integer.parseInt(a[5]) : inv.itens.length;
			for (int i = 0; i < inv.itens.length && n > 0; i++) {
				if (inv.itens[i] != null) {
					p.getInventory().addItem(inv.itens[i]);
					inv.itens[i] = null;
					n--;
				}
			}
			chamar(new InventoryCloseEvent(p, inv));
		} else if (a[1].equals("break")) {
			for (Entity e : new ArrayList<>(mundo.entidades)) {
				if (e.id == Integer.parseInt(a[2])) {
					VehicleDestroyEvent ev = new VehicleDestroyEvent(e);
					chamar(ev);
					if (!ev.isCancelled()) {
						e.remove();
						mundo.dropItem(e.local, new ItemStack(Material.MINECART));
					}
				}
			}
		} else {
			saida.println("Unknown action: " + resto);
		}
	}

	void comando(CommandSender s, String texto) {
		String[] a = texto.split(" +");
		for (JavaPlugin p : plugins) {
			Command c = p.getCommand(a[0].toLowerCase());
			if (c != null && c.executor != null) {
				// The boolean from onCommand is ignored, and the command's plugin.yml permission
				// is not checked first; Bukkit tests that permission and sends the usage text when
				// onCommand returns false.
				c.executor.onCommand(s, c, a[0], Arrays.copyOfRange(a, 1, a.length));
				return;
			}
		}
		s.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	Location local(String[] a, int i) {
		return new Location(mundo, Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
	}

	Block bloco(String[] a, int i) {
		return mundo.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	static String conteudo(Inventory inv) {
		List<ItemStack> l = new ArrayList<>(Arrays.asList(inv.itens));
		l.removeIf(Objects::isNull);
		return l.toString();
	}
}
