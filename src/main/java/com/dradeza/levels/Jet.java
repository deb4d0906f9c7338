/*
 * Faster, slower-turning Plane variant drawn as a 50x50 clip that loops frames 0–3 back and forth.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.boontaran.games.Clip;

public class Jet extends Plane{

	public Jet(Level level) {
		super(level);
		speed = 220f;
		turnSpeed = 140f;
		
	}

	@Override
	protected void createContent(){
		Clip clip = new Clip(AircraftVSRockets.getRegion("jet"), 50,50);
		clip.playFrames(new int[]{0,1,2,3,2,1}, true);
		setClip(clip);
	}
}
