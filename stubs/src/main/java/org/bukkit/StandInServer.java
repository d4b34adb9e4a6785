// A stand-in for a Minecraft server, not the real one: it loads the plug-in that plugin.yml names
// and runs the commands typed on standard input, printing what each player and the console receive
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server
{
	private final List<User>	players	= new ArrayList<>();
	private final Sender		console	= new Sender("console");

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer();
		String main = null;
		Set<String> commands = new HashSet<>();
		boolean inCommands = false;
		int indent = 0;

		// Reads the main class, and the names of the commands at the first depth under commands:
		BufferedReader yml = new BufferedReader(new InputStreamReader(StandInServer.class.getResourceAsStream("/plugin.yml"), "UTF-8"));
		for (String line; (line = yml.readLine()) != null;)
		{
			String key = line.trim();
			int depth = line.indexOf(key);
			if (key.isEmpty())
			{
				continue;
			}
			if (depth == 0)
			{
				inCommands = key.equals("commands:");
				main = key.startsWith("main:") ? key.substring(5).trim() : main;
			}
			else if (inCommands && (indent == 0 || depth == indent))
			{
				indent = depth;
				commands.add(key.substring(0, key.indexOf(':')));
			}
		}

		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		Bukkit.setServer(server);
		plugin.onEnable();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
		{
			String[] words = line.trim().split(" +");
			CommandSender sender = words[0].equals("console") ? server.console : null;
			for (User p : server.players)
			{
				sender = p.name.equals(words[0]) ? p : sender;
			}

			if (words[0].equals("join") && words.length > 1)
			{
				server.players.add(new User(words[1], Arrays.asList(words).subList(2, words.length)));
			}
			else if (sender != null && words.length > 1 && words[1].startsWith("/"))
			{
				String label = words[1].substring(1);
				if (!commands.contains(label))
				{
					sender.sendMessage("Unknown command.");
					continue;
				}
				try
				{
					plugin.onCommand(sender, new Command(label) {}, label, Arrays.copyOfRange(words, 2, words.length));
				}
				catch (Throwable e)
				{
					sender.sendMessage(ChatColor.RED + "An internal error occurred: " + e);
				}
			}
		}
		plugin.onDisable();
	}

	@Override
	public List<User> getOnlinePlayers()
	{
		return players;
	}

	/**
	 * Returns nothing in this stub, unlike Bukkit's Server.broadcastMessage, which returns the
	 * number of recipients.
	 */
	@Override
	public void broadcastMessage(String message)
	{
		for (User p : players)
		{
			p.sendMessage(message);
		}
		console.sendMessage(message);
	}

	// Whoever types a command; as the console, it holds every permission
	private static class Sender implements CommandSender
	{
		protected final String	name;

		Sender(String name)
		{
			this.name = name;
		}

		@Override
		public void sendMessage(String message)
		{
			System.out.println("[" + name + "] " + message);
		}

		@Override
		public void sendMessage(String[] messages)
		{
			for (String message : messages)
			{
				sendMessage(message);
			}
		}

		@Override
		public boolean hasPermission(String name)
		{
			return true;
		}
	}

	// A player online, who holds exactly the permissions it joined with
	private static class User extends Sender implements Player
	{
		private final List<String>	permissions;

		User(String name, List<String> permissions)
		{
			super(name);
			this.permissions = permissions;
		}

		@Override
		public String getName()
		{
			return name;
		}

		@Override
		public boolean hasPermission(String name)
		{
			return permissions.contains(name);
		}
	}
}
