/* Replacement for the outside com.boontaran library (no registry serves it), written from its callers. */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Passes each MessageEvent that reaches the actor it listens to on to receivedMessage.
 */
public abstract class MessageListener implements EventListener {

	@Override
	public boolean handle(Event event) {
		if (!(event instanceof MessageEvent)) return false;
		receivedMessage(((MessageEvent)event).getWhat(), event.getTarget());
		return true;
	}

	protected abstract void receivedMessage(int what, Actor from);
}
