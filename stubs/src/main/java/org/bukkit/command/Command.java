// A stand-in for the Bukkit API: a command that a plug-in declares
package org.bukkit.command;

public abstract class Command
{
	private final String	name;

	protected Command(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
