package com.dradeza;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's stored choices and results, kept in libGDX Preferences.
 */
public class Data {
	private final Preferences prefs = Gdx.app.getPreferences("AircraftVSRockets");

	public int getSelectedPlaneId() {
		return prefs.getInteger("plane", 0);
	}

	public void setSelectedPlaneId(int id) {
		prefs.putInteger("plane", id).flush();
	}

	public int getHiScore() {
		return prefs.getInteger("hiscore", 0);
	}

	/**
	 * Stores the score only when it beats the stored one.
	 */
	public void setHiScore(int score) {
		if (score > getHiScore()) {
			prefs.putInteger("hiscore", score).flush();
		}
	}

	public void addStars(int stars) {
		prefs.putInteger("stars", prefs.getInteger("stars", 0) + stars).flush();
	}
}
