/*
 * Faster, sharper-turning Missile with its own clip, which Missile's constructor installs through
 * the overridden createClip.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.boontaran.games.Clip;

public class Missile2 extends Missile{

	
	public Missile2(Level level) {
		super(level);
		this.turnSpeed = 140f;
				
		speed0 = 240f;
		speed1 = 245f;
		speed2 = 250f;
		speed3 = 260f;
		speed = this.speed0;
		
	
	}

	@Override
	protected Clip createClip(){
		Clip clip = new Clip(AircraftVSRockets.getRegion("missile2"), 34,14);
		clip.playFrames(new int[]{0,1,2,3,2,1}, true);
		
		return clip;
	}
}
