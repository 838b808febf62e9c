// Stand-in for the game server API's chat colours: the ones the plugin uses, as the server's colour codes.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
