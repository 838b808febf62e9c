/*
 * Routes one base command to named sub-commands. The constructor calls setupCommands, where the
 * subclass registers each name through addSub and configures the returned SubCommand. onCommand
 * looks up the first argument, checks the player-only flag and then the permission base.name, and
 * passes the remaining arguments to the handler.
 */
package de.zalronia.base.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Base of the plugin's commands: the subclass adds its sub-commands in setupCommands; each needs
 * the permission <base permission>.<sub-command>.
 */
public abstract class Executor implements CommandExecutor {
	/**
	 * LinkedHashMap keeps registration order for the listing; adding a name twice replaces its
	 * SubCommand but keeps its first position.
	 */
	private final Map<String, SubCommand> subs = new LinkedHashMap<String, SubCommand>();

	public Executor() {
		// This runs before the subclass's field initializers and constructor body, so
		// setupCommands must not rely on the subclass's fields.
		setupCommands();
	}

	protected abstract void setupCommands();

	protected abstract String getBasePermission();

	protected SubCommand addSub(String name) {
		SubCommand sub = new SubCommand();
		subs.put(name, sub);
		return sub;
	}

	protected String ok(String message) {
		return ChatColor.GREEN + message;
	}

	protected String bad(String message) {
		return ChatColor.RED + message;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		SubCommand sub = args.length == 0 ? null : subs.get(args[0]);
		if (sub == null) {
			// No or an unknown sub-command: list them all.
			for (Map.Entry<String, SubCommand> e : subs.entrySet()) {
				sender.sendMessage("/" + label + " " + e.getKey() + ": " + e.getValue().description);
			}
			return true;
		}
		String permission = getBasePermission() + "." + args[0];
		if (sub.denyConsole && !(sender instanceof Player)) {
			sender.sendMessage(bad("This command is for players only."));
		} else if (!sender.hasPermission(permission)) {
			sender.sendMessage(bad("Missing permission: " + permission));
		} else {
			// For "/ww create x", args is [create, x] and the handler gets [x].
			sub.handler.handle(sender, Arrays.copyOfRange(args, 1, args.length));
		}
		return true;
	}
}
