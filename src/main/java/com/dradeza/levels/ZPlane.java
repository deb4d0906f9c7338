/*
 * A plane variant with speed 240 and turn speed 120. Its clip loops frames 0,1,2,3,2,1, so the
 * animation runs forward and then back.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.boontaran.games.Clip;

public class ZPlane extends Plane {

	public ZPlane(Level level) {
		super(level);
		
		speed = 240;
		turnSpeed = 120;
	}

	@Override
	protected void createContent() {
		Clip clip = new Clip(AircraftVSRockets.getRegion("z_plane"), 56, 48);
		clip.playFrames(new int[]{0,1,2,3,2,1},true);
		setClip(clip);
	}

}
