package com.dradeza.levels.ui;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Counter drawn on the time_counter_bg image, showing seconds as mm:ss.
 */
public class TimeCounter extends Counter {

	@Override
	protected Image createBg() {
		return AircraftVSRockets.createImage("time_counter_bg");
	}

	public void setTime(int seconds) {
		setText(Result.getTimeStr(seconds));
	}
}
