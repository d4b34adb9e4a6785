// A stand-in for the Bukkit API: what a server offers a plug-in
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public interface Server
{
	Collection<? extends Player> getOnlinePlayers();

	// Every online player and the console receive the message
	void broadcastMessage(String message);
}
