/*
 * Handles the /send command for a Bukkit server plugin. The first argument picks the action: send
 * text, broadcast it, or blank out chat. The target is one player, everyone, everyone but one
 * player, or the players who do or do not hold a given permission. Each action first checks a
 * send.* permission on the sender and replies with noPerms if it is missing. Most message text is
 * joined, %p-substituted and &-colour translated by msg before delivery. Chat is cleared by
 * sending 100 empty lines per player.
 */
package info.dallevo.playermessages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerMessages extends JavaPlugin
{
	/**
	 * Sent to the sender as one array, one chat line per element, when /send gets no arguments or
	 * a single argument other than -bc.
	 */
	public static String[] pluginHelp = {
			ChatColor.YELLOW + "/send " + ChatColor.RED + '-' + ChatColor.GOLD + " Displays this message",
			ChatColor.YELLOW + "/send <player> <message> " + ChatColor.RED + '-' + ChatColor.GOLD + " Sends <player> <message>.",
			ChatColor.YELLOW + "/send -c <player> " + ChatColor.RED + '-' + ChatColor.GOLD + " Clears <player>'s chat",
			ChatColor.YELLOW + "/send -nc <player> " + ChatColor.RED + '-' + ChatColor.GOLD + " Clears everyone but <player>'s chat",
			ChatColor.YELLOW + "/send -n <player> <message> " + ChatColor.RED + '-' + ChatColor.GOLD + " Sends everyone but <player> <message>",
			ChatColor.YELLOW + "/send -b <message> " + ChatColor.RED + '-' + ChatColor.GOLD + " Broadcasts a message to the entire server",
			ChatColor.YELLOW + "/send -c <player> " + ChatColor.RED + '-' + ChatColor.GOLD + " Clears <player>'s chat",
			ChatColor.YELLOW + "/send -bc <message>" + ChatColor.RED + '-' + ChatColor.GOLD + " Clears the entire server's chat",
			ChatColor.YELLOW + "/send -p <permission> <message> " + ChatColor.RED + '-' + ChatColor.GOLD + " Sends everyone with <permission> <message>",
			ChatColor.YELLOW + "/send -pc <permission> " + ChatColor.RED + '-' + ChatColor.GOLD + " Clears everyone with <permission>'s chat",
			ChatColor.YELLOW + "/send -np <permission> " + ChatColor.RED + '-' + ChatColor.GOLD + " Sends everyone " + ChatColor.ITALIC + "without" + ChatColor.RESET + ChatColor.GOLD + " <permission> <message>",
			ChatColor.YELLOW + "/send -npc <permission> " + ChatColor.RED + '-' + ChatColor.GOLD + " Clears everyone " + ChatColor.ITALIC + "without" + ChatColor.RESET + ChatColor.GOLD + " <permission>'s chat",
	};

	public static String	noPerms			= ChatColor.DARK_RED + "You don't have permission.";

	// Joins the arguments from start on, replaces %p with a player name and applies & colour codes
	private static String msg(String[] argArray, int start)
	{
		String str = argArray[start];
		if (start > argArray.length)
		{
			throw new Error();
		}

		// Each later argument is appended after one space, so arguments "hi", "there" with start 0
		// give "hi there".
		for (int i = start + 1; i < argArray.length; i++)
		{
			str += " " + argArray[i];
		}

		for (Player p : Bukkit.getOnlinePlayers())
		{
			str = str.replace("%p", p.getName());
		}

		// An & followed by a colour or format code becomes the section-sign form the client
		// renders, so "&chi" shows "hi" in red.
		str = ChatColor.translateAlternateColorCodes('&', str);

		return str;
	}

	@Override
	public void onEnable()
	{

	}

	@Override
	public void onDisable()
	{

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("send"))
		{
			// With zero or one argument, only -bc does anything; every other case shows the help
			// text.
			if (args.length == 0 || args.length == 1)
			{
				if (args.length == 1 && args[0].equalsIgnoreCase("-bc"))
				{
					if (sender.hasPermission("send.clear.server"))
					{
						// 100 blank lines push earlier messages out of every client's visible chat
						// window.
						for (int i = 0; i < 100; i++)
						{
							getServer().broadcastMessage("");
						}
					}
					else
					{
						sender.sendMessage(noPerms);
					}
				}
				else
				{
					sender.sendMessage(pluginHelp);
				}

				return true;
			}

			String str = "";
			boolean found = false;
			Player foundP = null;
			// Always true at this point, since shorter argument lists returned above.
			if (args.length >= 2)
			{
				// Flags are matched case-sensitively, and any first argument that is not a listed
				// flag falls past the switch and is treated as a player name.
				switch (args[0])
				{
				case "-b":
					if (sender.hasPermission("send.broadcast.server"))
					{
						str = msg(args, 1);
						getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', str));
					}
					else
					{
						sender.sendMessage(noPerms);
					}
					return true;

				case "-p":
					if (sender.hasPermission("send.broadcast.permission"))
					{
						str = "";
						// Builds the text here instead of through msg, so every word, the first
						// included, is preceded by a space and %p is left as typed.
						for (int i = 2; i < args.length; i++)
						{
							str += " " + args[i];
						}

						for (Player p : getServer().getOnlinePlayers())
						{
							// args[1] is taken as a permission node and tested on each online
							// player.
							if (p.hasPermission(args[1]))
							{
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
							}
						}
					}
					else
					{
						sender.sendMessage(noPerms);
					}
					return true;
				case "-np":
					if (sender.hasPermission("send.broadcast.permission"))
					{
						str = msg(args, 2);
						for (Player p : getServer().getOnlinePlayers())
						{
							if (!p.hasPermission(args[1]))
							{
								p.sendMessage(str);
							}
						}
					}
					else
					{
						sender.sendMessage(noPerms);
					}
					return true;
				case "-n":
					if (sender.hasPermission("send.broadcast.server"))
					{
						found = false;
						str = msg(args, 2);
						for (Player p : getServer().getOnlinePlayers())
						{
							// Names match ignoring case; the named player is skipped and every
							// other online player receives the text.
							if (p.getName().equalsIgnoreCase(args[1]))
							{
								found = true;
							}
							else
							{
								p.sendMessage(str);
							}
						}
						// found only decides whether to report an unknown name; the others have
						// already been messaged either way.
						if (!found)
						{
							sender.sendMessage(ChatColor.DARK_RED + "Player " + ChatColor.RED + args[1] + ChatColor.DARK_RED + " not found.");
						}
					}
					else
					{
						sender.sendMessage(noPerms);
					}
					return true;
				case "-c":
					if (sender.hasPermission("send.clear.player"))
					{
						found = false;
						foundP = null;
						// If several online names match ignoring case, the last one in iteration
						// order is kept.
						for (Player p : getServer().getOnlinePlayers())
						{
							if (p.getName().equalsIgnoreCase(args[1]))
							{
								found = true;
								foundP = p;
							}
						}

						if (found)
						{
							for (int i = 0; i < 100; i++)
							{
								foundP.sendMessage("");
							}
						}
						else
						{
							sender.sendMessage(ChatColor.DARK_RED + "Player " + ChatColor.RED + args[1] + ChatColor.DARK_RED + " not found.");
						}
					}
					else
					{
						sender.sendMessage(noPerms);
					}
					return true;
				case "-nc":
					if (sender.hasPermission("send.clear.server"))
					{
						found = false;
						for (Player p : getServer().getOnlinePlayers())
						{
							// Every online player whose name differs gets 100 blank lines; the
							// named player's chat is untouched.
							if (!p.getName().equalsIgnoreCase(args[1]))
							{
								for (int i = 0; i < 100; i++)
								{
									p.sendMessage("");
								}
							}
							else
							{
								found = true;
							}
						}
						if (!found)
						{
							sender.sendMessage(ChatColor.DARK_RED + "Player " + ChatColor.RED + args[1] + ChatColor.DARK_RED + " not found.");
						}
					}
					else
					{
						sender.sendMessage(noPerms);
					}
					return true;
				case "-pc":
					if (sender.hasPermission("send.clear.permission"))
					{
						// The outer loop counts lines and the inner loop walks players, so each
						// matching player ends up with 100 empty messages.
						for (int i = 0; i < 100; i++)
						{
							for (Player p : getServer().getOnlinePlayers())
							{
								if (p.hasPermission(args[1]))
								{
									p.sendMessage("");
								}
							}
						}
					}
					else
					{
						sender.sendMessage(noPerms);
					}
					return true;
				case "-npc":
					if (sender.hasPermission("send.clear.permission"))
					{
						for (int i = 0; i < 100; i++)
						{
							for (Player p : getServer().getOnlinePlayers())
							{
								if (!p.hasPermission(args[1]))
								{
									p.sendMessage("");
								}
							}
						}
					}
					else
					{
						sender.sendMessage(noPerms);
					}
					return true;
				}

				// Reached only when args[0] is not a known flag. args[0] names the recipient and
				// args[1] onward form the message, so "/send Builder1 &ahi" delivers a green "hi"
				// to Builder1.
				if (sender.hasPermission("send.broadcast.player"))
				{
					found = false;
					foundP = null;
					str = msg(args, 1);
					for (Player p : getServer().getOnlinePlayers())
					{
						if (p.getName().equalsIgnoreCase(args[0]))
						{
							found = true;
							foundP = p;
						}
					}

					// An unknown recipient is reported to the sender and nothing is delivered.
					if (!found)
					{
						sender.sendMessage(ChatColor.DARK_RED + "Player " + ChatColor.RED + args[0] + ChatColor.DARK_RED + " not found.");
						return true;
					}

					foundP.sendMessage(str);
				}
				else
				{
					sender.sendMessage(noPerms);
					return true;
				}

				return true;
			}
		}

		// False is returned only for commands other than send.
		return false;
	}
}
