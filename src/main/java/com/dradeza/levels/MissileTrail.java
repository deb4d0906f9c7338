/*
 * Trail puff pooled for reuse. It fades from opaque to clear over 2 seconds, then detaches itself
 * and returns to its pool.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

public class MissileTrail extends Image implements Pool.Poolable{

	private float time;
	private float fullTime;
	
	private Pool<MissileTrail> pool;
	
	public MissileTrail(Pool<MissileTrail> pool) {
		super(AircraftVSRockets.getRegion("missile_trail"));
		
		this.fullTime = 2f;
		
		this.pool = pool;
		
		reset();
		
	}

	
	@Override
	public void act(float deltaTime){
		
		super.act(deltaTime);
		
		this.time -= deltaTime;
		// Alpha is the remaining share of fullTime: with 1 second left it is 0.5.
		setColor(1,1,1,this.time/this.fullTime);
		
		if(this.time < 0){
			remove();
			pool.free(this);
		}
	}
	
	
	public void reset(){
		
		this.time = this.fullTime;
	}
	
	
}
