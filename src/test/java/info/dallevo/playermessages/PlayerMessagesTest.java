/*
 * Runs the PlayerMessages plug-in end to end through StandInServer, feeding command lines on
 * standard input and comparing the printed "[name] message" lines. Each run starts with alice,
 * holding vip, and bob, holding none, and clearing shows up as 100 blank lines per target.
 */
package info.dallevo.playermessages;

import static java.util.Arrays.asList;
import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.StandInServer;
import org.junit.Test;

public class PlayerMessagesTest
{
	private static final String	notFound	= "[console] \u00A74Player \u00A7czed\u00A74 not found.";

	// Runs the stand-in server on the lines of a script, alice (with vip) and bob online, and returns what it prints
	private static List<String> run(String... script) throws Exception
	{
		// Restored in the finally block even if the server throws, so later tests keep the real
		// streams.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(("join alice vip\njoin bob\n" + String.join("\n", script)).getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try
		{
			StandInServer.main(new String[0]);
		}
		finally
		{
			System.setIn(in);
			System.setOut(out);
		}
		return asList(printed.toString("UTF-8").split("\n"));
	}

	@Test
	public void helpListsEveryForm() throws Exception
	{
		List<String> lines = run("console /send");
		// The help is twelve lines, so index 11 is the last one, and it goes to the console that
		// asked.
		assertEquals(12, lines.size());
		assertEquals("[console] " + PlayerMessages.pluginHelp[11], lines.get(11));
	}

	@Test
	public void sendsToOnePlayerWithColoursAndName() throws Exception
	{
		// &a becomes the section-sign colour code and %p is replaced by the recipient's name, not
		// the sender's.
		assertEquals(asList("[alice] \u00A7ahi alice"), run("console /send alice &ahi %p"));
	}

	@Test
	public void broadcastReachesEveryoneAndConsole() throws Exception
	{
		// Order follows broadcastMessage: players in join order, then the console.
		assertEquals(asList("[alice] hi", "[bob] hi", "[console] hi"), run("console /send -b hi"));
	}

	@Test
	public void clearsServer() throws Exception
	{
		List<String> lines = run("console /send -bc");
		assertEquals(100, frequency(lines, "[alice] "));
		assertEquals(100, frequency(lines, "[bob] "));
	}

	@Test
	public void clearsOnePlayer() throws Exception
	{
		List<String> lines = run("console /send -c alice");
		assertEquals(100, frequency(lines, "[alice] "));
		assertEquals(100, lines.size());
	}

	@Test
	public void clearsAllButOnePlayer() throws Exception
	{
		List<String> lines = run("console /send -nc alice");
		assertEquals(100, frequency(lines, "[bob] "));
		assertEquals(100, lines.size());
	}

	@Test
	public void sendsToAllButOnePlayer() throws Exception
	{
		assertEquals(asList("[bob] hi"), run("console /send -n alice hi"));
	}

	@Test
	public void sendsByPermission() throws Exception
	{
		// Only alice joined with vip, so -p reaches her and -np reaches only bob.
		assertEquals(asList("[alice]  hi", "[bob] yo"), run("console /send -p vip hi", "console /send -np vip yo"));
	}

	@Test
	public void clearsByPermission() throws Exception
	{
		List<String> with = run("console /send -pc vip");
		List<String> without = run("console /send -npc vip");
		assertEquals(100, frequency(with, "[alice] "));
		assertEquals(100, with.size());
		assertEquals(100, frequency(without, "[bob] "));
		assertEquals(100, without.size());
	}

	@Test
	public void refusesSenderWithoutPermission() throws Exception
	{
		List<String> lines = run("bob /send -bc", "bob /send -b hi", "bob /send -p vip hi", "bob /send -np vip hi", "bob /send -n alice hi",
				"bob /send -c alice", "bob /send -nc alice", "bob /send -pc vip", "bob /send -npc vip", "bob /send alice hi");
		// bob joined with no permissions, so each of the ten forms yields one refusal and nothing
		// else.
		assertEquals(10, frequency(lines, "[bob] " + PlayerMessages.noPerms));
		assertEquals(10, lines.size());
	}

	@Test
	public void reportsPlayerNotOnline() throws Exception
	{
		// -n zed still messages alice and bob before the not-found line.
		assertEquals(asList(notFound, notFound, "[alice] hi", "[bob] hi", notFound), run("console /send zed hi", "console /send -c zed", "console /send -n zed hi"));
		assertEquals(notFound, run("console /send -nc zed").get(200));
	}
}
