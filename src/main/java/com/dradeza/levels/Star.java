/*
 * Collectible star that checks once a second, while a plane exists, and removes itself from the
 * level if it is more than 1200 units from the plane.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;

public class Star extends TrackableGameItem {
	
	private float planeCheckTime;
	
	public Star(Level level) {
		super(level);
		this.radius = 10;
		setImage(AircraftVSRockets.createImage("star"));
	}

	
	@Override
	public void update(float deltaTime){
			
		//remove when too far from the plane
		this.planeCheckTime -= deltaTime;
		if(this.planeCheckTime <0 && level.getPlane() != null){
			this.planeCheckTime = 1f;
			
			float maxDist = 1200;
			float dx = level.getPlane().getX() - this.getX();
			float dy = level.getPlane().getY() - this.getY();
		
			// Squared distances are compared, so no square root is needed.
			if(dx*dx + dy*dy >maxDist*maxDist){
				level.removeChild(this);
			}
		}
	}
}
