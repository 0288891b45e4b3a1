// Stand-in for Bukkit's org.bukkit.event.Event, with its cancelled state.
package org.bukkit.event;

/**
 * Any event here can be cancelled; in Bukkit only events implementing Cancellable have this state.
 */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
