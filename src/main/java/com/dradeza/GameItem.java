package com.dradeza;

import com.dradeza.levels.Level;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.Clip;

/**
 * Base of every item in a level. Its position is its centre, where its image or clip is drawn
 * (moved by the content offset), rotated, scaled and faded with the item. Level moves it by v.
 */
public class GameItem extends Actor {
	protected Level level;
	protected float radius;
	public Vector2 v = new Vector2();
	protected float contentOffsetX, contentOffsetY;
	protected boolean inScreen;

	private Image image;
	private Clip clip;

	public GameItem(Level level) {
		this.level = level;
	}

	public float getRadius() {
		return radius;
	}

	/**
	 * Drawn in place of the clip; null clears it.
	 */
	public void setImage(Image image) {
		this.image = image;
	}

	public void setClip(Clip clip) {
		this.clip = clip;
	}

	/**
	 * Called by the level every frame while it is not paused.
	 */
	public void update(float delta) {
		inScreen = level.isInView(this);
	}

	public void setVDeg(float speed, float degrees) {
		v.set(speed * MathUtils.cosDeg(degrees), speed * MathUtils.sinDeg(degrees));
	}

	public void setVRad(float speed, float radians) {
		v.set(speed * MathUtils.cos(radians), speed * MathUtils.sin(radians));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (clip != null) clip.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		final Color color = getColor();

		if (image != null) {
			image.setX(getX() - image.getWidth() / 2 + contentOffsetX);
			image.setY(getY() - image.getHeight() / 2 + contentOffsetY);
			image.setScale(getScaleX(), getScaleY());
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			image.setRotation(getRotation());
			image.draw(batch, color.a * parentAlpha);
		}
		else if (clip != null) {
			batch.setColor(1, 1, 1, color.a * parentAlpha);
			clip.draw(batch, getX() + contentOffsetX, getY() + contentOffsetY, getRotation(), getScaleX(), getScaleY());
		}
	}
}
