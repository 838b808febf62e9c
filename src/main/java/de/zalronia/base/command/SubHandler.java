package de.zalronia.base.command;

import org.bukkit.command.CommandSender;

/**
 * What a sub-command does; it gets the arguments after the sub-command's name.
 */
public interface SubHandler {
	void handle(CommandSender sender, String[] args);
}
