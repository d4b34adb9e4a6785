// A stand-in for the Bukkit API: the running server, which registers itself here
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit
{
	private static Server	server;

	public static Server getServer()
	{
		return server;
	}

	public static void setServer(Server server)
	{
		// This overwrites silently, unlike Bukkit, which throws once a server is set.
		Bukkit.server = server;
	}

	public static Collection<? extends Player> getOnlinePlayers()
	{
		return server.getOnlinePlayers();
	}
}
