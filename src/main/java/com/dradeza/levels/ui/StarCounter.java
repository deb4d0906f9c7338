/*
 * A Counter whose background is the star counter image, with its text set through Counter.setText.
 */
package com.dradeza.levels.ui;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class StarCounter extends Counter {

	@Override
	protected Image createBg() {
		return AircraftVSRockets.createImage("star_counter_bg");
	}

}
