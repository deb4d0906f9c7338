/* Replacement for the outside com.boontaran library (no registry serves it), written from its callers. */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * Event carrying a message code, fired by dialogs for a MessageListener to receive.
 */
public class MessageEvent extends Event {
	private final int what;

	public MessageEvent(int what) {
		this.what = what;
	}

	public int getWhat() {
		return what;
	}
}
