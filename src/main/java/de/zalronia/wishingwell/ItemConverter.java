/*
 * Turns a thrown item stack into a randomly chosen output item of the same amount. Input and
 * output entries in the config may be numeric ids or material names, which are matched
 * case-insensitively. Output choices are weighted by expanding each id into an array once per unit
 * of weight and then picking a slot uniformly.
 */
package de.zalronia.wishingwell;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemConverter {
	Random rnd = new Random();
	WishingWell plugin;

	Set<Integer> input = new HashSet<Integer>();
	/**
	 * Weighted lookup table; for example, weights 2 and 1 give a three-slot array where the first
	 * id is drawn with chance 2/3.
	 */
	int[] output;

	public ItemConverter(WishingWell plugin) {
		this.plugin = plugin;
		
		for (String in : plugin.config.input) {
			input.add(getId(in));
		}
		createOut();
	}

	private void createOut() {
		HashMap<Integer, Integer> out = new HashMap<Integer, Integer>();
		int sum = 0;
		for (Map.Entry<String, Integer> in : plugin.config.output.entrySet()) {
			int id = getId(in.getKey());
			// unparsable entries are skipped
			if (id == -1) {
				continue;
			}
			sum += in.getValue();
			// Two keys that resolve to the same id, such as a name and its number, have their
			// weights summed.
			out.put(id, in.getValue() + (out.containsKey(id) ? out.get(id) : 0));
		}
		output = new int[sum];
		int pos = 0;
		for (Map.Entry<Integer, Integer> e : out.entrySet()) {
			for (int i=0; i<e.getValue(); i++) {
				output[pos++] = e.getKey();
			}
		}
	}

	public ItemStack convert(ItemStack in) {
		if (!accept(in.getTypeId())) {
			throw new RuntimeException("Illegal Input.");
		}
		int id = output[rnd.nextInt(output.length)];
		return new ItemStack(id, in.getAmount());
	}

	public boolean accept(int id) {
		return input.contains(id);
	}
	
	private int getId(String in) {
		//translate String in IDs
		try {
			// A numeric string is used as the id directly; otherwise the text is looked up as a
			// material name, and an unknown name yields -1.
			return Integer.valueOf(in);
		} catch (NumberFormatException e) {
			Material mat = Material.getMaterial(in.toUpperCase());
			if (mat == null) {
				plugin.log.warning("Could not parse " + in + ". Ignoring.");
				return -1;
			}
			return mat.getId();
		}		
	}
}
