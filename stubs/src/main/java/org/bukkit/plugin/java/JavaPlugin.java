// Stand-in for the game server API's JavaPlugin, with the server's loading of a plugin jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private String name;
	private File file;
	private File dataFolder;
	private final Map<String, Command> commands = new HashMap<String, Command>();

	/**
	 * Loads the plugin of a jar (or class folder) as the server does: its plugin.yml names the
	 * plugin, its main class and its commands; the data folder is pluginsFolder/name.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File jar, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		Map<String, Object> description;
		InputStream in = loader.findResource("plugin.yml").openStream();
		try {
			description = (Map<String, Object>) new Yaml().load(in);
		} finally {
			in.close();
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.name = (String) description.get("name");
		plugin.file = jar;
		plugin.dataFolder = new File(pluginsFolder, plugin.name);
		for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
			plugin.commands.put(command, new Command());
		}
		return plugin;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public File getFile() {
		return file;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
