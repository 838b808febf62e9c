// Stand-in for the game server API's CommandSender: the console, and the base of Player; prints what it receives.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<String>();

	public CommandSender(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node) || permissions.contains("*");
	}

	public void grant(String node) {
		permissions.add(node);
	}
}
