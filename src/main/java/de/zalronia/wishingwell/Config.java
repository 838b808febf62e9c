/*
 * Holds the plugin's settings and their defaults. output maps item names or numeric ids to
 * weights, and a negative limitPerDay turns the daily limit off.
 */
package de.zalronia.wishingwell;

import de.zalronia.base.config.BasicConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config extends BasicConfig {
	public boolean sendMCStats = true;
	public int initialDelay = 10;
	public int checkAmount = 3;
	public List<String> input = new ArrayList<String>();
	public Map<String, Integer> output = new HashMap<String, Integer>();
	public boolean autoUpdate = true;
	public int limitPerDay = -1;
	
	public Config() { }
}
