/* Replacement for the outside com.boontaran library (no registry serves it), written from its callers. */
package com.boontaran.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that plays a Clip centred on its position, with its rotation and scale.
 */
public class ActorClip extends Actor {
	private final Clip clip;

	public ActorClip(Clip clip) {
		this.clip = clip;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		clip.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		clip.draw(batch, getX(), getY(), getRotation(), getScaleX(), getScaleY());
	}
}
