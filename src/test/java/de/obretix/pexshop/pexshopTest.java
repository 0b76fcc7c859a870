/*
 * Runs the plug-in end to end: each test builds a fresh stub Server over a temporary plugins
 * folder, types commands into it and checks the text captured from standard output, where the stub
 * player, console, Vault and PermissionsEx print. A null balance starts the server without Vault.
 * config.yml stays in the folder between play calls of one test, so a test can edit it between
 * runs.
 */
package de.obretix.pexshop;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job as a player uses it, through the stand-in server. */
public class pexshopTest {

	static final String PLAYER = "00000000-0000-0000-0000-000000000002";
	static final String LOADED = "PexShop-System geladen!\n§8[§4§lShop§8] ";

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	String play(Double balance, String player, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is redirected before the Server is built, so the load message printed while the
		// plug-in is enabled is captured too.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Server server = new Server(plugins.getRoot(), balance, UUID.fromString(player));
		for (String line : lines) {
			server.type(line);
		}
		return out.toString("UTF-8");
	}

	Path config() throws Exception {
		return Files.createDirectories(plugins.getRoot().toPath().resolve("PexShop")).resolve("config.yml");
	}

	static void assertHas(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out, out.contains(part));
		}
	}

	@Test
	public void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
		assertEquals("PexShop-System geladen!\n", play(null, PLAYER));
		// Removing lang and raising the Premium price checks that the next enable adds back only
		// the missing keys, with lang last, and keeps the edit.
		Files.writeString(config(), Files.readString(config()).replace("lang: ENG\n", "").replace("10000.0", "15000.5"));
		play(null, PLAYER);
		assertTrue(Files.readString(config()).matches("# Plugin Codet by ExampleDev - shop.example\nprefix: .*\nrang1: Premium\n(?s).*"
				+ "preisrang1: 15000.5\n.*\npreisrang3: 30000.0\nlang: ENG\n"));
	}

	@Test
	public void listShowsRanksAndPricesInTheConfiguredLanguage() throws Exception {
		assertHas(play(0.0, PLAYER, "/rank"), "§7You can buy following Ranks:\n", "§ePremium §7- 10000.0$\n", "§eVIP §7- 20000.0$\n",
				"§eUltra §7- 30000.0$\n", "§7Type /rang buy");
		Files.writeString(config(), "lang: De\n");
		assertHas(play(0.0, PLAYER, "/RANG"), "§7Du kannst folgende Ränge", "§7Gebe /Rang buy");
		// Without a leading slash the console sends the command, and the plug-in refuses it.
		assertEquals(LOADED + "§cPlayers only!\n", play(0.0, PLAYER, "rang"));
	}

	@Test
	public void buyTakesThePriceOnlyWhenThePlayerHasIt() throws Exception {
		Files.writeString(config(), "preisrang2: 15000.5\n");
		assertEquals(LOADED + "§cNot enought money!\n", play(15000.4, PLAYER, "/rang buy vip"));
		assertHas(play(15000.4, PLAYER, "/rang buy"), "§7Type /rang buy");
		// A balance equal to the 15000.5 price is enough and ends at 0.0, while 15000.4 fails.
		assertHas(play(15000.5, PLAYER, "/rank buy VIP"), "groups of " + PLAYER + ": [VIP]\n", "balance of " + PLAYER + ": 0.0\n", "§aRank unlocked!");
	}

	@Test
	public void unknownRankChangesNothing() throws Exception {
		assertEquals(LOADED + "§cThis rank is not available. /rang\n", play(50000.0, PLAYER, "/rang buy Gott"));
	}

	@Test
	public void rangWithoutVaultSaysSo() throws Exception {
		// Even listing ranks needs Vault: with a null balance the plug-in replies only with this
		// notice.
		assertEquals(LOADED + "§cVault ist nicht Installiert!\n", play(null, PLAYER, "/rang"));
	}

	@Test
	public void rangshopGreetsOnlyTheAuthor() throws Exception {
		assertHas(play(null, "00000000-0000-0000-0000-000000000001", "/rangshop"), "§7Plugin Rangshop by ExampleDev activated\n", "§7Hallo Max!");
		assertEquals(LOADED + "§7Plugin Rangshop by ExampleDev activated\n", play(null, PLAYER, "/RangShop"));
	}
}
