/* Replacement for the outside com.boontaran library (no registry serves it), written from its callers. */
package com.boontaran.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;

public class Util {

	public static void initPool(int count, Pool pool) {
		pool.fill(count);
	}

	public static Label createLabel(String text, BitmapFont font, Color color) {
		return new Label(text, new Label.LabelStyle(font, color));
	}
}
