/*
 * Drives the Natal plugin end to end. Each test writes a config, builds a Server on a temporary
 * folder whose console output lands in saida, loads the plugin classes, sends console lines
 * through rodar and asserts on the printed text. iniciar appends extra YAML lines to the bundled
 * config.yml before calling ligar. Calling iniciar again in the middle of a test swaps in a fresh
 * server over the same folder. Game time advances only on wait lines, so timing checks count
 * ticks, except in the music test, whose notes arrive from a background thread and need real
 * sleeps.
 */
package me.soldado.natal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test starts the stand-in server in this JVM, loads the plugin from target/classes as the
// server loads a jar, and plays it from console lines.
public class NatalTest {
	// The sleigh area as one point: Santa flies along z 10 and drops the present on 8,64,10.
	static final String PONTO = "pos1: '10,64,10'\npos2: '10,64,10'";
	/**
	 * Permission node for forcing Santa; adding it to a join line grants it, because every word
	 * after the three coordinates becomes a permission.
	 */
	static final String FORCAR = "natal.forçar";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();
	/**
	 * Collects all server output. ligar wraps it in an autoflushing UTF-8 PrintStream, so the text
	 * is already here when each console line returns.
	 */
	final ByteArrayOutputStream saida = new ByteArrayOutputStream();
	Server servidor;

	/**
	 * Each call builds a new Server over the same folder, which then answers Bukkit.getServer.
	 * carregar reads plugin.yml from target/classes and runs onEnable, so the compiled classes
	 * must already be there.
	 */
	void ligar() throws Exception {
		servidor = new Server(pasta.getRoot(), new PrintStream(saida, true, "UTF-8"));
		servidor.carregar(new File("target/classes"));
	}

	// Writes the bundled config.yml with these lines added, as an admin edits it (a later key
	// overrides an earlier one), then starts the server.
	void iniciar(String... config) throws Exception {
		List<String> linhas = new ArrayList<>(Files.readAllLines(Paths.get("src/main/resources/config.yml")));
		linhas.addAll(Arrays.asList(config));
		File f = new File(pasta.getRoot(), "plugins/Natal/config.yml");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), linhas);
		ligar();
	}

	// Runs console lines and returns what the server printed meanwhile.
	String rodar(String... linhas) throws Exception {
		// Cleared first so the returned text covers only these lines.
		saida.reset();
		for (String l : linhas) {
			servidor.executar(l);
		}
		return saida.toString("UTF-8");
	}

	static int contar(String texto, String parte) {
		// A limit of -1 keeps trailing empty pieces, so a match at the very end still counts.
		// quote keeps the brackets in "[to Ana] " from acting as regex. For example,
		// contar("xAyA", "A") splits into x, y and an empty piece, giving 2.
		return texto.split(Pattern.quote(parte), -1).length - 1;
	}

	@Test
	public void habilitarEscreveOsArquivosSemTrocarOsEditadosEDesabilitarTiraOsBaus() throws Exception {
		// A first start with no config makes the plugin write its three default files.
		ligar();
		for (String f : new String[] { "config.yml", "mensagens.yml", "natal.nbs" }) {
			assertTrue(f, new File(pasta.getRoot(), "plugins/Natal/" + f).isFile());
		}
		// ligar does not reset saida, so the next check uses endsWith to skip past the first
		// start's messages.
		iniciar(PONTO);
		assertTrue(saida.toString("UTF-8").endsWith("[Natal] Plugin do Evento Natalino habilitado!\n"
				+ "[Natal] Plugin feito por: Exemplo_01\n[Natal] Feliz Natal e boas festas!!! :D\n"));
		// The drop on 8,64,10 shows that the edited config.yml was kept and loaded.
		assertTrue(rodar("join Ana 8 74 10 " + FORCAR, "Ana /natal forçar", "wait 100").contains("block 8,64,10 CHEST"));
		// stop runs onDisable, and the present's block turns to air before the farewell lines.
		assertTrue(rodar("stop").contains("block 8,64,10 AIR\n[Natal] Plugin do Evento Natalino desabilitado!\n"
				+ "[Natal] Plugin feito por: Exemplo_01\n[Natal] Feliz Natal e boas festas!!! :D"));
	}

	@Test
	public void ajudaSoParaJogadores() throws Exception {
		ligar();
		String s = rodar("join Ana 0 64 0", "Ana /natal");
		assertEquals(5, contar(s, "[to Ana] "));
		assertTrue(s.contains("[to Ana] §c/natal forçar: §fForça o aparecimento do papai noel."));
		// A leading slash runs the line as the console, and the plugin answers the console with
		// nothing for any of these.
		assertEquals("", rodar("/natal", "/natal forçar", "/natal sino"));
	}

	@Test
	public void forcarChamaOPapaiNoelSoComPermissao() throws Exception {
		iniciar(PONTO);
		String s = rodar("join Bia 0 64 0", "Bia /natal forçar", "wait 1");
		assertEquals("[to Bia] §cVocê não tem permissão para executar esse comando.\n", s.substring(s.indexOf("[to")));
		s = rodar("join Ana 8 74 10 " + FORCAR, "Ana /natal forçar", "list");
		assertTrue(s.contains("[broadcast] §c[Natal] §fO Papai Noel está chegando com um presente!"));
		// The horse starts 20 blocks above the area, at x -10.
		assertTrue(s.contains(" Horse at -10.0,84.0,10.0"));
		// Sled i sits 1.5 blocks per step behind x -11: i 1 gives -12.5, and i 4 gives -17.0.
		for (int i = 1; i <= 4; i++) {
			assertTrue(s.contains(" Minecart \"§cTrenó " + i + "\" at " + (-11 - 1.5 * i) + ",84.0,10.0"));
		}
		// Entity ids count from 1 in each new world: the horse is 1, the sleds are 2 to 5, and
		// Santa is 6, riding sled 1.
		assertTrue(s.contains("6 Skeleton \"Papai Noel\" [SKULL_ITEM:3 x1 owner Santa, LEATHER_CHESTPLATE x1 color FF0000, "
				+ "LEATHER_LEGGINGS x1 color FF0000, LEATHER_BOOTS x1 color 000000, SKULL_ITEM:3 x1 owner GiftBoxHead] at -12.5"));
		assertTrue(s.contains("2 Minecart \"§cTrenó 1\" at -12.5,84.0,10.0 passenger 6\n"));
	}

	@Test
	public void sinoSoComPermissao() throws Exception {
		ligar();
		String s = rodar("join Ana 0 64 0 natal.sino.pegar", "join Bia 0 64 0", "Ana /natal sino", "Bia /natal sino", "list");
		assertTrue(s.contains("Ana at 0.0,64.0,0.0 holds [GOLD_NUGGET x1 \"§eSino do Papai Noel\"]"));
		assertTrue(s.contains("[to Bia] §cVocê não tem permissão para executar esse comando."));
		assertTrue(s.contains("Bia at 0.0,64.0,0.0 holds []"));
	}

	@Test
	public void tocarOSinoChamaOPapaiNoelDentroDaArea() throws Exception {
		ligar();
		String perms = " natal.sino.pegar natal.sino.usar";
		rodar("join Ana 10 64 10" + perms, "join Bia 20 64 10" + perms, "join Caio 12 64 12 natal.sino.pegar",
				"Ana /natal sino", "Ana /natal sino", "Bia /natal sino", "Caio /natal sino");
		// The arrival comes 30 ticks after the ring: nothing spawns by wait 29, and the horse
		// appears on the next tick.
		String s = rodar("Ana right", "list", "wait 29");
		assertTrue(s.contains("Ana at 10.0,64.0,10.0 holds [GOLD_NUGGET x1 "));
		assertEquals(9, contar(s, "[Ana hears] ORB_PICKUP pitch 1.0 at 10.0,64.0,10.0"));
		assertFalse(s.contains("Horse"));
		assertTrue(rodar("wait 1").contains("Horse"));
		// Bia stands on the area's edge, which counts as outside.
		s = rodar("Bia right", "wait 30", "list");
		assertTrue(s.contains("Bia at 20.0,64.0,10.0 holds []"));
		assertTrue(s.contains("[to Bia] §cO Papai Noel não ouve o sino daqui. Vá para a área do evento!"));
		assertFalse(s.contains("spawned"));
		s = rodar("Caio right", "wait 30");
		// Without natal.sino.usar, the refusal comes first, no bell sounds and nothing spawns, and
		// Caio keeps his bell.
		assertTrue(s.startsWith("[to Caio] §cVocê não tem permissão para usar o sino.\n"));
		assertFalse(s.contains("ORB_PICKUP pitch 1.0 at 12.0,64.0,12.0") || s.contains("Horse"));
		assertTrue(rodar("list").contains("Caio at 12.0,64.0,12.0 holds [GOLD_NUGGET x1 "));
		// A fresh server with the area check off lets a bell far outside the area call Santa.
		iniciar("SinoPrecisaEstarDentroDaArea: false");
		assertTrue(rodar("join Bia 50 64 50" + perms, "Bia /natal sino", "Bia right", "wait 30").contains("Horse"));
	}

	@Test
	public void oTrenoDerrubaUmPresenteQueViraBauEDepoisSome() throws Exception {
		iniciar(PONTO, "TempoParaSumir: 10");
		String s = rodar("join Ana 8 74 10 " + FORCAR, "Ana /natal forçar", "wait 100");
		assertEquals(1, contar(s, "[broadcast] §c[Natal] §fUm presente caiu do trenó!"));
		// The present falls from the flight height of y 84 above the drop point, and the level-up
		// sound follows its spawn.
		assertTrue(s.contains("FallingBlock at 8.0,84.0,10.0\n[Ana hears] LEVEL_UP"));
		assertTrue(s.contains("block 8,64,10 CHEST\n"));
		assertTrue(s.contains(" Snowman at 8.0,64.0,10.0"));
		assertFalse(s.contains("WOOL"));
		s = rodar("wait 100", "list");
		assertEquals(0, contar(s, "caiu do trenó"));
		// Six removals happen in this window; the snowman stays, and no horse, sled or Santa is
		// left.
		assertEquals(6, contar(s, "removed"));
		assertTrue(s.contains("Snowman \"§fBoneco de Neve\""));
		assertFalse(s.matches("(?s).*(Horse|Minecart|Skeleton) at.*"));
		// Santa's horse was last at 66.7,93.9,10: once forgotten, no sleigh bells ring there.
		assertFalse(rodar("wait 20", "Ana tp 67 94 10", "wait 60").contains("ORB_PICKUP"));
	}

	@Test
	public void osItensDoBauSeguemAsChancesEOBauSomeQuandoEsvaziado() throws Exception {
		// The list holds one entry with a bad id, cookies at chance 0, three named gold ingots at
		// 100 and 500 single diamonds at 100.
		String drops = "drops: ['x;1;100', '357;5;0', '266;3;100;&6Ouro'" + String.join("", Collections.nCopies(500, ", '264;1;100'")) + "]";
		iniciar(PONTO, drops);
		// The trailing 1 takes only one filled slot, so the chest is not emptied yet.
		String s = rodar("join Ana 8 66 10 " + FORCAR, "Ana /natal forçar", "wait 100", "Ana loot 8 64 10 1");
		assertEquals(1, contar(s, "[Natal] ERRO! Ocorreu um erro ao tentar criar o drop."));
		// The zero-chance cookies are absent, and the 500 diamond entries show as DIAMOND x500.
		assertTrue(s.endsWith("Ana opens chest [GOLD_INGOT x3 \"§6Ouro\", DIAMOND x500]\n"));
		s = rodar("Ana loot 8 64 10");
		// Taking the rest empties the present, which then turns to air with a break sound and a
		// broadcast.
		assertTrue(s.contains("block 8,64,10 AIR\n[Ana hears] ZOMBIE_WOODBREAK"));
		assertTrue(s.contains("[broadcast] §c[Natal] §aAna §fachou o presente do Papai Noel!"));
		assertTrue(rodar("list").contains("holds [GOLD_INGOT x3 \"§6Ouro\", DIAMOND x500]"));
		// An ordinary chest placed by setblock stays when emptied.
		assertEquals("block 12,64,10 CHEST\nAna opens chest []\n", rodar("setblock 12 64 10 CHEST", "Ana loot 12 64 10"));
	}

	@Test
	public void quebrarOPresenteAchaOPresenteMasNaoUmBauComum() throws Exception {
		iniciar(PONTO);
		rodar("join Ana 8 66 10 " + FORCAR, "Ana /natal forçar", "wait 100");
		// Left-clicking the present drops 16 cookies and removes it, with the same sound and
		// broadcast as emptying it.
		String s = rodar("Ana left 8 64 10");
		assertTrue(s.contains("dropped COOKIE x16 \"§6Biscoito do Papai Noel\" at 8.0,64.0,10.0\n"));
		assertTrue(s.contains("block 8,64,10 AIR\n[Ana hears] ZOMBIE_WOODBREAK pitch 1.0 at 8.0,64.0,10.0\n"));
		assertTrue(s.contains("[broadcast] §c[Natal] §aAna §fachou o presente do Papai Noel!"));
		assertEquals("block 12,64,10 CHEST\n", rodar("setblock 12 64 10 CHEST", "Ana left 12 64 10"));
	}

	@Test
	public void carrinhosDoTrenoNaoBatemNemDropam() throws Exception {
		iniciar(PONTO);
		// Two plain minecarts half a block apart bump on the next tick.
		String s = rodar("join Ana 30 64 30 " + FORCAR, "summon minecart 30 64 30", "summon minecart 30.5 64 30", "wait 1");
		assertTrue(s.contains("bump 1 Minecart with 2 Minecart"));
		assertEquals("removed 1 Minecart\ndropped MINECART x1 at 30.0,64.0,30.0\n", rodar("Ana break 1"));
		assertFalse(rodar("Ana /natal forçar", "wait 5").contains("bump"));
		// After the two summons, the ids run horse 3 and sleds 4 to 7, so 5 is sled 2, and it goes
		// without a MINECART drop.
		assertEquals("removed 5 Minecart \"§cTrenó 2\"\n", rodar("Ana break 5"));
		// A minecart with some other custom name still drops.
		assertTrue(rodar("summon minecart 30 64 30 Carrinho", "Ana break 9").endsWith("removed 9 Minecart \"Carrinho\"\ndropped MINECART x1 at 30.0,64.0,30.0\n"));
	}

	@Test
	public void presenteAutomaticoACadaIntervalo() throws Exception {
		// intervalo 1 comes out as 20 ticks: nothing by tick 19, and Santa arrives on tick 20.
		iniciar("intervalo: 1");
		assertFalse(rodar("wait 19").contains("Horse"));
		assertTrue(rodar("wait 1").contains("O Papai Noel está chegando"));
		iniciar("intervalo: 1", "PresenteAutomatico: false");
		// With PresenteAutomatico off, two whole intervals pass with no horse.
		assertFalse(rodar("wait 40").contains("Horse"));
	}

	@Test
	public void efeitosParaQuemEstaPerto() throws Exception {
		iniciar(PONTO);
		String s = rodar("join Ana 8 66 10 " + FORCAR, "join Bia 500 64 500", "Ana /natal forçar", "wait 100");
		assertTrue(s.contains("[Ana sees] FIREWORKS_SPARK 0.0,0.0,0.0 speed 0.0 count 0"));
		assertTrue(s.contains("[Ana sees] SPELL 0.5,0.5,0.5 speed 0.0 count 10 at 8.0,"));
		s = rodar("wait 2");
		// Each colour appears five times in two ticks. With speed 1 and count 0 the offsets carry
		// the colour, so 1,0,0 is red and 1,1,1 is white.
		assertEquals(5, contar(s, "[Ana sees] COLOURED_DUST 1.0,0.0,0.0 speed 1.0 count 0"));
		assertEquals(5, contar(s, "[Ana sees] COLOURED_DUST 1.0,1.0,1.0 speed 1.0 count 0"));
		// The dust is centred on the chest block's x and z, three blocks up.
		assertTrue(s.contains("at 8.5,67.0,10.5\n"));
		assertFalse(saida.toString("UTF-8").contains("Bia sees"));
		iniciar(PONTO, "Efeitos: false");
		assertFalse(rodar("join Ana 8 66 10 " + FORCAR, "Ana /natal forçar", "wait 100").contains("sees"));
	}

	@Test
	public void sinosDoTrenoACadaDoisSegundos() throws Exception {
		iniciar(PONTO);
		// No sleigh bell sounds in the first 39 ticks after forçar; ticks 40 to 55 then hold
		// three.
		String s = rodar("join Ana 8 74 10 " + FORCAR, "Ana /natal forçar", "wait 39");
		assertFalse(s.contains("ORB_PICKUP"));
		s = rodar("wait 16");
		assertEquals(3, contar(s, "[Ana hears] ORB_PICKUP pitch 1.0 at "));
	}

	@Test
	public void musicaParaQuemEstaPerto() throws Exception {
		iniciar(PONTO);
		// Measured from the chest at 8,64,10, Dani is 2 blocks off, Ana 4, Bia 10 and Caio 92.
		StringBuilder tudo = new StringBuilder(rodar("join Ana 8 64 14 " + FORCAR, "join Bia 8 64 20", "join Dani 8 64 12",
				"join Caio 100 64 10", "Ana /natal forçar", "wait 100"));
		// Notes play on a background thread in real time, so this polls saida up to 40 times, 50
		// ms apart, until Bia has heard one.
		for (int i = 0; i < 40 && !tudo.toString().contains("[Bia hears] NOTE_PIANO"); i++) {
			Thread.sleep(50);
			tudo.append(saida.toString("UTF-8"));
		}
		// 0.8908987 is 2^((43 - 45) / 12), the pitch the song player gives key 43.
		assertTrue(tudo.toString().contains("[Ana hears] NOTE_PIANO pitch 0.8908987 at 8.0,64.0,14.0"));
		tudo.append(rodar("Dani quit", "Bia tp 100 64 100", "wait 20"));
		// The pause lets notes already under way print before saida is cleared for a two-second
		// sample taken only after the listener changes.
		Thread.sleep(300);
		saida.reset();
		Thread.sleep(2000);
		String s = saida.toString("UTF-8");
		assertTrue(s.contains("[Ana hears] NOTE_"));
		assertFalse(s.contains("[Bia hears]"));
		assertFalse(tudo.append(s).toString().contains("[Caio hears]"));
	}
}
