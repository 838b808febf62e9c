package de.zalronia.base.command;

/**
 * One sub-command of an Executor; each setter returns it, so a definition reads as one chain.
 */
public class SubCommand {
	boolean denyConsole;
	String description;
	SubHandler handler;

	public SubCommand denyConsole() {
		denyConsole = true;
		return this;
	}

	public SubCommand setDescription(String description) {
		this.description = description;
		return this;
	}

	public SubCommand setHandler(SubHandler handler) {
		this.handler = handler;
		return this;
	}
}
