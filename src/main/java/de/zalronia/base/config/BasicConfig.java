package de.zalronia.base.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Base of the plugin's configs: each public field of the subclass is the key of the same name in
 * config.yml.
 */
public abstract class BasicConfig {
	private File file;

	public BasicConfig setFile(JavaPlugin plugin) {
		file = new File(plugin.getDataFolder(), "config.yml");
		return this;
	}

	/**
	 * Sets the fields from config.yml where it holds their keys, then writes every field back, so
	 * the file holds all keys.
	 */
	@SuppressWarnings("unchecked")
	public void load() {
		Yaml yaml = new Yaml();
		try {
			Map<String, Object> values = null;
			if (file.exists()) {
				Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
				try {
					values = (Map<String, Object>) yaml.load(reader);
				} finally {
					reader.close();
				}
			}
			Map<String, Object> all = new LinkedHashMap<String, Object>();
			for (Field f : getClass().getFields()) {
				if (values != null && values.containsKey(f.getName())) {
					f.set(this, withStringKeys(values.get(f.getName())));
				}
				all.put(f.getName(), f.get(this));
			}
			file.getParentFile().mkdirs();
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			try {
				yaml.dump(all, writer);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * YAML reads an id such as 4 as a number; list entries and map keys are names or ids, kept as
	 * Strings.
	 */
	private static Object withStringKeys(Object value) {
		if (value instanceof List) {
			List<String> list = new ArrayList<String>();
			for (Object o : (List<?>) value) {
				list.add(String.valueOf(o));
			}
			return list;
		}
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				map.put(String.valueOf(e.getKey()), e.getValue());
			}
			return map;
		}
		return value;
	}
}
