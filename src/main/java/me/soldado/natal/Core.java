/*
 * Runs a seasonal event in which right-clicking a named bell item plays chimes and then spawns a
 * sleigh. The sleigh is four named minecarts, a horse and a dressed skeleton, and it travels
 * toward positive X above a random point of a configured area. When the lead cart reaches its
 * target column it drops a marked falling wool block. On landing that block becomes a chest of
 * randomly rolled configured items, with an optional snow golem and music, and the chest vanishes
 * once it is emptied or left-clicked. All state lives in static maps and lists shared by the
 * listeners, and efeitos, efeitoPresente, somDoTreno and checkTocando each do one round of work
 * per call and are not invoked here.
 */
package me.soldado.natal;

import com.xxmicloxx.NoteBlockAPI.NBSDecoder;
import com.xxmicloxx.NoteBlockAPI.RadioSongPlayer;
import com.xxmicloxx.NoteBlockAPI.Song;
import com.xxmicloxx.NoteBlockAPI.SongPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Snowman;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.event.vehicle.VehicleUpdateEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Core implements Listener {

	/**
	 * Stores the plugin in a static field, so the static methods below that schedule tasks, set
	 * metadata or read the data folder depend on a Core having been constructed first.
	 */
	public Core(Main main) {
		plugin = main;
	}

	public static Main plugin;

	/**
	 * One flag shared by every cart in efeitocarrinho: true while the spark offset is rising,
	 * false while it is falling.
	 */
	static boolean positivoaux = true;
	static boolean positivoaux2 = true;
	/**
	 * These settings are copied once, when the class is first initialized, so Main.mensagensConfig
	 * and Main.configConfig must already be loaded at that point, and later edits to those
	 * configurations do not change these fields.
	 */
	public static FileConfiguration msg = Main.mensagensConfig;
	public static FileConfiguration cfg = Main.configConfig;
	/**
	 * Corners of the event area, each given as "x,y,z" integers that getLoc parses in the world
	 * named by mundo.
	 */
	static String loc1 = cfg.getString("pos1");
	static String loc2 = cfg.getString("pos2");
	static String mundo = cfg.getString("mundo");
	static String mensagem1 = msg.getString("PresenteChegando");
	static String mensagem2 = msg.getString("PresenteCaiu");
	static String mensagem3 = msg.getString("AchouOPresente");
	static String sinoforadaarea = msg.getString("SinoForaDaArea");
	static String nomepapainoel = msg.getString("NomePapaiNoel");
	static String nomedosino = cfg.getString("NomeDoSino");
	static boolean habilitarsino = cfg.getBoolean("HabilitarSino");
	static int iddosino = cfg.getInt("IdDoSino");
	static boolean sinonaarea = cfg.getBoolean("SinoPrecisaEstarDentroDaArea");
	static String nomesnowman = cfg.getString("NomeSnowMan");
	static int altura = cfg.getInt("altura");
	static int alturaefeito = cfg.getInt("AlturaEfeito");
	static int dist = cfg.getInt("DistanciaInicial");
	static int tempo = cfg.getInt("TempoParaSumir");
	static int distmusica = cfg.getInt("DistanciaQueOJogadorOuve");
	static boolean snowgolem = cfg.getBoolean("SpawnSnowGolem");
	static boolean som = cfg.getBoolean("SomDoPresente");
	static boolean efeitocar = cfg.getBoolean("Efeitos");
	static boolean musica = cfg.getBoolean("Musica");
	static boolean booleanmsg1 = msg.getBoolean("MensagemPresenteChegando");
	static boolean booleanmsg2 = msg.getBoolean("MensagemPresenteCaiu");
	static boolean booleanmsg3 = msg.getBoolean("MensagemAchouOPresente");
	static boolean booleanmsg4 = msg.getBoolean("MensagemFinoForaDaArea");
	/**
	 * Horse of each sleigh mapped to its lead cart, which teleportCavalo keeps the horse on; the
	 * cleanup task in spawnTreno removes the entry.
	 */
	public static HashMap<Horse, Minecart> treno = new HashMap<Horse, Minecart>();
	/**
	 * Lead cart mapped to the point where its present is dropped; the entry is removed after the
	 * drop, so each sleigh drops at most once.
	 */
	public static HashMap<Minecart, Location> local = new HashMap<Minecart, Location>();
	/**
	 * Rear cart of each sleigh mapped to the current vertical offset of its spark trail, advanced
	 * by efeitoTreno.
	 */
	public static HashMap<Minecart, Double> efeitocarrinho = new HashMap<Minecart, Double>();
	/**
	 * Presents still in the air, which efeitoPresente marks with particles; aterrissou removes
	 * each one when it lands.
	 */
	public static HashMap<FallingBlock, Double> blococaindo = new HashMap<FallingBlock, Double>();
	public static ArrayList<Minecart> efeito = new ArrayList<Minecart>();
	public static List<String> drops = cfg.getStringList("drops");
	/**
	 * Chests created from presents; only these are removed by a left-click or by emptying, and
	 * efeitos draws particle columns above them.
	 */
	public static ArrayList<Block> baus = new ArrayList<Block>();
	/**
	 * Song player of each present chest, stopped and removed together with the chest.
	 */
	public static HashMap<Block, SongPlayer> tocando = new HashMap<Block, SongPlayer>();

	@EventHandler
	public void des(VehicleDestroyEvent e) {
		if (e.getVehicle() instanceof Minecart) {
			Minecart m = (Minecart) e.getVehicle();
			// Sleigh carts are removed by hand with the event cancelled, so they drop nothing. Every
			// other cart breaks as usual and drops its own item and contents.
			if (m.getCustomName() != null && m.getCustomName().contains("Trenó")) {
				m.remove();
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void colisão(VehicleEntityCollisionEvent e) {
		if (e.getVehicle() instanceof Minecart) {
			Minecart m = (Minecart) e.getVehicle();
			if (m.getCustomName() != null && m.getCustomName().contains("Trenó")) {
				e.setCollisionCancelled(true);
			}
		}
	}

	@EventHandler
	public void movercarrinho(VehicleUpdateEvent e) {
		if (e.getVehicle() instanceof Minecart) {
			Minecart m = (Minecart) e.getVehicle();
			if (m.getCustomName() != null) {
				if (m.getCustomName().contains("Trenó")) {
					Location loc = m.getLocation();
					Vector vel = getVetor(loc);
					loc.setDirection(vel);
					m.setVelocity(vel);
					teleportCavalo();
					efeitoTreno();
					// Only the lead cart, named "Trenó 1", has a target. The drop fires when its
					// block X and Z equal the target's, and height is ignored; removing the entry
					// stops later updates from dropping again.
					if (m.getCustomName().contains("1")
							&& local.containsKey(m)) {
						Location atual = m.getLocation();
						Location destino = local.get(m);
						if (atual.getBlockX() == destino.getBlockX()
								&& atual.getBlockZ() == destino.getBlockZ()) {
							droparPresente(destino);
							local.remove(m);
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void aterrissou(EntityChangeBlockEvent e) {
		if (e.getEntity() instanceof FallingBlock) {
			FallingBlock fb = (FallingBlock) e.getEntity();
			// Applied to every falling block that changes a block, presents or not.
			fb.setDropItem(false);
			if (fb.hasMetadata("presente")) {
				if (fb.getMaterial().equals(Material.WOOL)) {
					blococaindo.remove(fb);
					Block b = e.getBlock();
					// Cancelling keeps the wool from being placed; the block is then turned into a
					// chest directly and registered in baus before it is filled.
					e.setCancelled(true);
					b.setType(Material.CHEST);
					Chest c = (Chest) b.getState();
					Inventory inv = c.getInventory();
					baus.add(b);
					// Each drop is rolled on its own, so the chest may end up empty; in that case
					// the first player to open and close it removes it.
					ArrayList<ItemStack> drop = getDrops();
					for (ItemStack item : drop) {
						inv.addItem(item);
					}
					if (snowgolem) {
						Location loc = e.getBlock().getLocation();
						Snowman sm = loc.getWorld().spawn(loc,
								Snowman.class);
						// The & signs in the configured name become § colour codes.
						sm.setCustomName(nomesnowman.replace("&", "§"));
						sm.setCustomNameVisible(true);
					}
					if(musica){
						tocarMusica(b);
					}
					return;
				}
			}
		}
	}

	@EventHandler
	public void quebrarBau(PlayerInteractEvent e) {
		if (e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			if (e.getClickedBlock().getType().equals(Material.CHEST)) {
				Block b = e.getClickedBlock();
				if (baus.contains(b)) {
					b.setType(Material.AIR);
					baus.remove(b);
					if (tocando.containsKey(b)) {
						tocando.remove(b).setPlaying(false);
					}
					Location loc = b.getLocation();
					loc.getWorld().playSound(loc, Sound.ZOMBIE_WOODBREAK, 1.0F,
							1.0F);
					Player p = e.getPlayer();
					achouOPresente(p);
				}
			}
		}
	}

	@EventHandler
	public void terminouDePegarOsItens(InventoryCloseEvent e) {
		Inventory inv = e.getInventory();
		if (inv.getHolder() instanceof Chest) {
			if (inv.getType().equals(InventoryType.CHEST)) {
				Chest c = (Chest) inv.getHolder();
				Block b = c.getBlock();
				// Only remove the present once it has been emptied
				for (ItemStack item : inv.getContents()) {
					if (item != null) {
						return;
					}
				}
				// Reached only when every slot is null; an emptied chest that is not in baus is
				// left alone.
				if (baus.contains(b)) {
					b.setType(Material.AIR);
					baus.remove(b);
					if (tocando.containsKey(b)) {
						tocando.remove(b).setPlaying(false);
					}
					Location loc = b.getLocation();
					loc.getWorld().playSound(loc, Sound.ZOMBIE_WOODBREAK, 1.0F,
							1.0F);
					Player p = (Player) e.getPlayer();
					achouOPresente(p);
				}
			}
		}
	}

	public static void droparPresente(Location loc) {
		if (booleanmsg2) {
			Bukkit.getServer().broadcastMessage(
					mensagem2.replace("&", "§"));
		}
		FallingBlock block = loc.getWorld().spawnFallingBlock(loc,
				Material.WOOL, (byte) 14);
		// The "presente" metadata is what aterrissou checks to turn this block into a chest on
		// landing.
		block.setMetadata("presente", new FixedMetadataValue(plugin, "1"));
		blococaindo.put(block, 0.0D);
		if (som) {
			loc.getWorld().playSound(loc, Sound.LEVEL_UP, 10.0F, 1.0F);
		}
	}

	@EventHandler
	public void chamarPapaiNoel(PlayerInteractEvent e) {
		if (e.getAction().equals(Action.RIGHT_CLICK_AIR)
				|| e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			final Player p = e.getPlayer();
			final Location loc = p.getLocation();
			if (p.getItemInHand() != null) {
				if (p.getItemInHand().getType() != Material.AIR) {
					ItemStack item = p.getItemInHand();
					if (item.getType().getId() == iddosino) {
						if (item.hasItemMeta()) {
							if (item.getItemMeta().hasDisplayName()) {
								String s = item.getItemMeta().getDisplayName();
								if ((s.contains(nomedosino)) && (habilitarsino)) {
									if (p.hasPermission("natal.sino.usar")) {
										// One bell is consumed as soon as the checks pass, even if
										// the player turns out to be outside the area.
										if (item.getAmount() > 1) {
											item.setAmount(item.getAmount() - 1);
										} else {
											p.setItemInHand(null);
										}
										// Three bursts of three chimes, two ticks apart, at ticks
										// 0, 2 and 4, then 10, 12 and 14, then 20, 22 and 24; the
										// sleigh or the refusal follows at tick 30, after the last
										// chime.
										for (int i = 0; i < 3; i++) {
											new BukkitRunnable() {
												@Override
												public void run() {
													loc.getWorld().playSound(
															loc, Sound.ORB_PICKUP,
															1.0F, 1.0F);
												}
											}.runTaskLater(plugin, i * 2L);
										}
										for (int i = 0; i < 3; i++) {
											new BukkitRunnable() {
												@Override
												public void run() {
													loc.getWorld().playSound(
															loc, Sound.ORB_PICKUP,
															1.0F, 1.0F);
												}
											}.runTaskLater(plugin,
													i * 2L + 10L);
										}
										for (int i = 0; i < 3; i++) {
											new BukkitRunnable() {
												@Override
												public void run() {
													loc.getWorld().playSound(
															loc, Sound.ORB_PICKUP,
															1.0F, 1.0F);
												}
											}.runTaskLater(plugin,
													i * 2L + 20L);
										}
										// The area check uses the location captured at the click,
										// not where the player stands 30 ticks later; when
										// sinonaarea is false any location is accepted.
										if ((checkLoc(loc))
												|| (!sinonaarea)) {
											new BukkitRunnable() {
												@Override
												public void run() {
													spawnTreno();
												}
											}.runTaskLater(plugin, 30L);
										} else {
											new BukkitRunnable() {
												@Override
												public void run() {
													if (booleanmsg4) {
														p.sendMessage(sinoforadaarea
																.replace("&", "§"));
													}
												}
											}.runTaskLater(plugin, 30L);
										}
									} else {
										p.sendMessage(ChatColor.RED
												+ "Você não tem permissão para usar o sino.");
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public static void spawnTreno() {
		if (booleanmsg1) {
			Bukkit.getServer().broadcastMessage(
					mensagem1.replace("&", "§"));
		}
		// spawnloc is the same object as loc, so every add below moves both. For a random point at
		// X, the horse spawns at X - dist and the carts at X - dist - 2.5, -4, -5.5 and -7, all
		// altura higher. The drop target then becomes X - dist - 7 + dist + 5 = X - 2 at that
		// height.
		Location loc = randomLoc(getLoc(loc1), getLoc(loc2));
		Location spawnloc = loc;
		spawnloc.setYaw(-90F);
		spawnloc.add(-dist, altura, 0);
		Horse h = loc.getWorld().spawn(spawnloc, Horse.class);
		Minecart m1 = loc.getWorld()
				.spawn(spawnloc.add(-2.5, 0, 0), Minecart.class);
		m1.setCustomName(ChatColor.RED + "Trenó 1");
		Minecart m2 = loc.getWorld()
				.spawn(spawnloc.add(-1.5, 0, 0), Minecart.class);
		m2.setCustomName(ChatColor.RED + "Trenó 2");
		Minecart m3 = loc.getWorld()
				.spawn(spawnloc.add(-1.5, 0, 0), Minecart.class);
		m3.setCustomName(ChatColor.RED + "Trenó 3");
		Minecart m4 = loc.getWorld()
				.spawn(spawnloc.add(-1.5, 0, 0), Minecart.class);
		m4.setCustomName(ChatColor.RED + "Trenó 4");
		local.put(m1, loc.add(dist + 5, 0, 0));
		treno.put(h, m1);
		efeito.add(m1);
		efeitocarrinho.put(m4, 0.0D);
		// loc now holds the drop target, so the skeleton appears there before it is seated in the
		// lead cart.
		Skeleton s = (Skeleton) getMundo(mundo).spawnEntity(loc, EntityType.SKELETON);
		s.getLocation().setYaw(-90F);
		s.setCustomName(nomepapainoel);
		s.setCustomNameVisible(true);
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta sm = (SkullMeta) skull.getItemMeta();
		sm.setOwner("Santa");
		skull.setItemMeta(sm);
		ItemStack presente = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta presentem = (SkullMeta) presente.getItemMeta();
		presentem.setOwner("GiftBoxHead");
		presente.setItemMeta(presentem);
		ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE);
		LeatherArmorMeta lac = (LeatherArmorMeta) chest.getItemMeta();
		lac.setColor(Color.fromRGB(255, 0, 0));
		chest.setItemMeta(lac);
		ItemStack legs = new ItemStack(Material.LEATHER_LEGGINGS);
		LeatherArmorMeta lal = (LeatherArmorMeta) legs.getItemMeta();
		lal.setColor(Color.fromRGB(255, 0, 0));
		legs.setItemMeta(lal);
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
		LeatherArmorMeta lab = (LeatherArmorMeta) boots.getItemMeta();
		lab.setColor(Color.fromRGB(0, 0, 0));
		boots.setItemMeta(lab);
		s.getEquipment().setHelmet(skull);
		s.getEquipment().setChestplate(chest);
		s.getEquipment().setLeggings(legs);
		s.getEquipment().setBoots(boots);
		s.getEquipment().setItemInHand(presente);
		// Drop chances of zero keep the costume items from dropping if the skeleton dies.
		s.getEquipment().setBootsDropChance(0.0F);
		s.getEquipment().setLeggingsDropChance(0.0F);
		s.getEquipment().setChestplateDropChance(0.0F);
		s.getEquipment().setHelmetDropChance(0.0F);
		s.getEquipment().setItemInHandDropChance(0.0F);
		m1.setPassenger(s);
		// After tempo seconds (tempo * 20 ticks, so 60 becomes 1200), every entity of this sleigh
		// is removed and all of its map entries are cleared, including a drop target that was
		// never reached.
		new BukkitRunnable() {
			@Override
			public void run() {
				efeitocarrinho.remove(m4);
				efeito.remove(m1);
				treno.remove(h);
				local.remove(m1);
				m1.remove();
				m2.remove();
				m3.remove();
				m4.remove();
				h.remove();
				s.remove();
			}
		}.runTaskLater(plugin, tempo * 20L);
	}

	/**
	 * Picks a block position uniformly inside the box spanned by the two corners, both ends
	 * inclusive: for x1 = 10 and x2 = -5, nextInt(16) - 5 gives -5 to 10. The result always lies
	 * in the mundo world, whatever the worlds of the inputs.
	 */
	public static Location randomLoc(Location loc1, Location loc2) {
		Random rand = new Random();
		int x1 = loc1.getBlockX();
		int y1 = loc1.getBlockY();
		int z1 = loc1.getBlockZ();
		int x2 = loc2.getBlockX();
		int y2 = loc2.getBlockY();
		int z2 = loc2.getBlockZ();
		int minx;
		int maxx;
		if (x1 < x2) {
			minx = x1;
			maxx = x2;
		} else {
			minx = x2;
			maxx = x1;
		}
		int miny;
		int maxy;
		if (y1 < y2) {
			miny = y1;
			maxy = y2;
		} else {
			miny = y2;
			maxy = y1;
		}
		int minz;
		int maxz;
		if (z1 < z2) {
			minz = z1;
			maxz = z2;
		} else {
			minz = z2;
			maxz = z1;
		}
		int rdx = rand.nextInt(maxx - minx + 1) + minx;
		int rdy = rand.nextInt(maxy - miny + 1) + miny;
		int rdz = rand.nextInt(maxz - minz + 1) + minz;
		return new Location(getMundo(mundo), rdx, rdy, rdz);
	}

	/**
	 * Expects "x,y,z" as plain integers. Extra parts are ignored, while fewer than three parts or
	 * spaces around a number make the parsing throw.
	 */
	public static Location getLoc(String s) {
		String[] locs = s.split(",");
		int x = Integer.parseInt(locs[0]);
		int y = Integer.parseInt(locs[1]);
		int z = Integer.parseInt(locs[2]);
		return new Location(getMundo(mundo), x, y, z);
	}

	/**
	 * Bukkit returns null when no world of that name is loaded.
	 */
	public static World getMundo(String s) {
		return Bukkit.getServer().getWorld(s);
	}

	/**
	 * The two points differ only by 20 on X, so the result is always (20, 0.05, 0) whatever loc
	 * is, with the small upward Y added after the subtraction. The add also changes the Location
	 * passed in.
	 */
	public static Vector getVetor(Location loc) {
		loc.add(-10.0D, altura, 0.0D);
		Location first_location = new Location(getMundo(mundo),
				loc.getX() - 10.0D, loc.getY(), loc.getZ());
		Location second_location = new Location(getMundo(mundo),
				loc.getX() + 10.0D, loc.getY(), loc.getZ());

		Vector from = new Vector(first_location.getX(), first_location.getY(),
				first_location.getZ());
		Vector to = new Vector(second_location.getX(), second_location.getY(),
				second_location.getZ());

		Vector vel = to.subtract(from);

		vel.setY(vel.getY() + 0.05D);
		return vel;
	}

	/**
	 * Moves each horse onto its lead cart, facing yaw -90, which points toward positive X, the way
	 * the carts travel.
	 */
	public static void teleportCavalo() {
		for (Horse h : treno.keySet()) {
			Minecart m = treno.get(h);
			Location loc = m.getLocation();
			loc.setYaw(-90F);
			h.teleport(loc);
		}
	}

	/**
	 * Builds a new roll on each call, going through the entries in config order and rolling each
	 * one on its own.
	 */
	public ArrayList<ItemStack> getDrops() {
		ArrayList<ItemStack> drop = new ArrayList<ItemStack>();
		for (String s : drops) {
			Material material = Material.AIR;
			int quantidade = 1;
			int chance = 0;
			String nome = null;
			String[] param = s.split(";");
			// The expected format is id;amount;chance or id;amount;chance;name. Any other count,
			// or a parse error or unknown id, leaves the entry as AIR with chance 0, so it never drops.
			if ((param.length == 3) || (param.length == 4)) {
				try {
					int id = Integer.parseInt(param[0]);
					if (Material.getMaterial(id) == null) {
						throw new IllegalArgumentException(param[0]);
					}
					material = Material.getMaterial(id);
					quantidade = Integer.parseInt(param[1]);
					chance = Integer.parseInt(param[2]);
					if (param.length == 4) {
						nome = param[3].replace("&", "§");
					}
				} catch (Exception e) {
					plugin.getLogger()
							.info("ERRO! Ocorreu um erro ao tentar criar o drop. Será que você configurou exatamente como está no tópico?");
				}
			}
			ItemStack item = new ItemStack(material, quantidade);
			if (nome != null) {
				ItemMeta im = item.getItemMeta();
				im.setDisplayName(nome);
				item.setItemMeta(im);
			}
			Random rand = new Random();
			// ch ranges from 0 to 99, so a chance of 100 always drops and a chance of 0 never does.
			int ch = rand.nextInt(100);
			if (ch < chance) {
				drop.add(item);
			}
		}
		return drop;
	}

	/**
	 * Colour codes are converted before %jogador% is filled in, so an & in a player name stays as
	 * typed.
	 */
	public static void achouOPresente(Player p) {
		if (booleanmsg3) {
			String msg = mensagem3.replace("&", "§");
			Bukkit.getServer().broadcastMessage(
					msg.replace("%jogador%", p.getName()));
		}
	}

	public static void efeitos() {
		// Draws a column of alturaefeito particles over each chest, alternating red and white,
		// each 0.2 higher than the last. The first particle sits 1.2 above the block base, and for
		// alturaefeito 10 the last sits 3.0 above it.
		for (Block b : baus) {
			Location loc = b.getLocation().add(0.5, 1, 0.5);
			for (int i = 0; i < alturaefeito; i++) {
				if (i % 2 == 0) {
					ParticleEffects.REDSTONE.display(
							new ParticleEffects.OrdinaryColor(255, 0, 0),
							loc = loc.add(0, 0.2, 0), 100.0D);
				} else {
					ParticleEffects.REDSTONE.display(
							new ParticleEffects.OrdinaryColor(255, 255, 255),
							loc = loc.add(0, 0.2, 0), 100.0D);
				}
			}
		}
	}

	/**
	 * Moves each rear cart's spark offset by 0.1 per call, up from 0 until it reaches 0.5 and then
	 * back down. It draws two sparks three blocks behind the cart on X, half a block to each side
	 * on Z. positivoaux is one flag for all carts, so several sleighs share the direction of their
	 * bounce.
	 */
	public static void efeitoTreno() {
		if (!efeitocar) {
			return;
		}
		for (Minecart m : efeitocarrinho.keySet()) {
			Location loc = m.getLocation();
			double d = efeitocarrinho.get(m);
			double vel = 0.1D;
			if (d >= 0.5D) {
				positivoaux = false;
			} else if (d <= 0.0D) {
				positivoaux = true;
			}
			if (positivoaux) {
				d += vel;
			} else {
				d -= vel;
			}
			// Rounding can leave d a hair above or below zero; any value under 3^-17, negatives
			// included, is snapped to exactly 0.
			if (d < Math.pow(3.0D, -17.0D)) {
				d = 0.0D;
			}
			efeitocarrinho.put(m, d);
			double x = loc.getX() - 3.0D;
			double y = loc.getY() + d;
			double z = loc.getZ();
			Location l = new Location(getMundo(mundo), x, y, z - 0.5D);
			ParticleEffects.FIREWORKS_SPARK.display(new Vector(0, 0, 0), 0.0F, l, 100.0D);
			Location l2 = new Location(getMundo(mundo), x, y, z + 0.5D);
			ParticleEffects.FIREWORKS_SPARK.display(new Vector(0, 0, 0), 0.0F, l2, 100.0D);
		}
	}

	public static void efeitoPresente() {
		for (FallingBlock fb : blococaindo.keySet()) {
			Location loc = fb.getLocation();
			ParticleEffects.SPELL.display(0.5F, 0.5F, 0.5F, 0.0F, 10, loc, 100.0D);
		}
	}

	public static void somDoTreno() {
		// Queues three chimes per sleigh horse, five ticks apart, each played wherever the horse
		// is when it runs.
		for (Horse h : treno.keySet()) {
			for (int i = 0; i < 3; i++) {
				new BukkitRunnable() {
					@Override
					public void run() {
						Location loc = h.getLocation();
						loc.getWorld().playSound(loc, Sound.ORB_PICKUP, 10.0F, 1.0F);
					}
				}.runTaskLater(plugin, i * 5L);
			}
		}
	}

	/**
	 * Checks X and Z only and ignores height. isBetween is strict, so with corners at x 0 and 10
	 * only x 1 to 9 counts, whereas randomLoc can pick 0 or 10.
	 */
	public static boolean checkLoc(Location loc) {
		Location pos1 = getLoc(loc1);
		Location pos2 = getLoc(loc2);
		int x1 = pos1.getBlockX();
		int z1 = pos1.getBlockZ();
		int x2 = pos2.getBlockX();
		int z2 = pos2.getBlockZ();
		int x3 = loc.getBlockX();
		int z3 = loc.getBlockZ();
		if ((isBetween(x1, x2, x3)) && (isBetween(z1, z2, z3))) {
			return true;
		}
		return false;
	}

	/**
	 * True when c lies strictly between a and b, in either order; equal bounds give false for
	 * every c.
	 */
	public static boolean isBetween(int a, int b, int c) {
		return b > a ? (c > a) && (c < b) : (c > b) && (c < a);
	}

	/**
	 * Clears the blocks only; baus and tocando keep their entries.
	 */
	public static void removerBaus() {
		for (Block b : baus) {
			b.setType(Material.AIR);
		}
	}
	
	public static void tocarMusica(Block b){
		// The song file is read from the plugin data folder for every present, and playback starts
		// with only the nearby listeners added.
		Song s = NBSDecoder.parse(new File(plugin.getDataFolder(), "natal.nbs"));
		SongPlayer sp = new RadioSongPlayer(s);
		atualizarOuvintes(b, sp);
		sp.setPlaying(true);
		tocando.put(b, sp);
	}
	
	public static void atualizarOuvintes(Block b, SongPlayer sp){
		// Listeners out of range are dropped first. Then online players in the same world who are
		// strictly closer than distmusica blocks are added.
		checkDistancia(sp, b);
		for(Player a : Bukkit.getServer().getOnlinePlayers()){
		boolean perto = false;
		if(a.getWorld() == b.getWorld()){
			if(b.getLocation().distance(a.getLocation()) < distmusica){
				perto = true;
			}
		}
		if(perto){
			if(!sp.getPlayerList().contains(a)){
				sp.addPlayer(a);
			}
		}
		}
	}
	
	public static void checkDistancia(SongPlayer sp, Block b){
		List<Player> remover = new ArrayList<Player>();
		for(String a : sp.getPlayerList()){
			// getPlayer returns null for a listener who went offline, who is skipped. A listener in
			// another world is removed without asking the distance, which throws across worlds.
			Player p = Bukkit.getServer().getPlayer(a);
			if(p != null && (p.getWorld() != b.getWorld() || b.getLocation().distance(p.getLocation()) > distmusica)){
				remover.add(p);
			}
		}
		for(Player p : remover){
			sp.removePlayer(p);
		}
	}
	
	/**
	 * Refreshes the listeners of every playing chest; with no chests it does nothing.
	 */
	public static void checkTocando(){
		if(tocando.size() > 0){
			for(Block b : tocando.keySet()){
				atualizarOuvintes(b, tocando.get(b));
			}
		} else {
			return;
		}
	}
	
	public static void darSino(Player p){
		// The name gets a yellow prefix, and chamarPapaiNoel matches with contains, so the
		// prefixed name still matches nomedosino.
		ItemStack item = new ItemStack(Material.getMaterial(iddosino));
		ItemMeta itemm = item.getItemMeta();
		itemm.setDisplayName(ChatColor.YELLOW+nomedosino);
		item.setItemMeta(itemm);
		p.getInventory().addItem(item);
	}
}
