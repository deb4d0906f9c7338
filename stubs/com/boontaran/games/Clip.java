/* Replacement for the outside com.boontaran library (no registry serves it), written from its callers. */
package com.boontaran.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Frame animation cut from one region, left to right and top to bottom. It plays a list of frame
 * numbers at its frame rate, looping or stopping on the last one.
 */
public class Clip {

	public interface ClipListener {
		void onFrame(int num);
		void onComplete();
	}

	private final Array<TextureRegion> frames = new Array<TextureRegion>();
	private final Array<ClipListener> listeners = new Array<ClipListener>();
	private int[] sequence = {0};
	private boolean loop;
	private boolean playing;
	private int index;
	private float frameTime = 1 / 12f;
	private float time;

	public Clip(TextureRegion region, int frameWidth, int frameHeight) {
		for (TextureRegion[] row : region.split(frameWidth, frameHeight)) {
			frames.addAll(row);
		}
	}

	public void setFPS(float fps) {
		frameTime = 1 / fps;
	}

	public void addListener(ClipListener listener) {
		listeners.add(listener);
	}

	public void playFrames(int[] frames, boolean loop) {
		sequence = frames;
		this.loop = loop;
		index = 0;
		time = 0;
		playing = true;
		for (ClipListener listener : listeners) listener.onFrame(sequence[0]);
	}

	public void playAllFrames(boolean loop) {
		int[] all = new int[frames.size];
		for (int i = 0; i < all.length; i++) all[i] = i;
		playFrames(all, loop);
	}

	/**
	 * Shows each frame for one frame time; a play that does not loop stops on its last frame and
	 * then tells its listeners it is complete.
	 */
	public void update(float delta) {
		time += delta;
		while (playing && time >= frameTime) {
			time -= frameTime;
			if (index + 1 < sequence.length) {
				index++;
			}
			else if (loop) {
				index = 0;
			}
			else {
				playing = false;
				for (ClipListener listener : listeners) listener.onComplete();
				return;
			}
			for (ClipListener listener : listeners) listener.onFrame(sequence[index]);
		}
	}

	/**
	 * Draws the current frame centred on x, y, in the batch's colour.
	 */
	public void draw(Batch batch, float x, float y, float rotation, float scaleX, float scaleY) {
		TextureRegion region = frames.get(sequence[index]);
		float w = region.getRegionWidth();
		float h = region.getRegionHeight();
		batch.draw(region, x - w / 2, y - h / 2, w / 2, h / 2, w, h, scaleX, scaleY, rotation);
	}
}
