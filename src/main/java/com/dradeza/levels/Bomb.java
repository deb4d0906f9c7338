/*
 * Falling bomb pooled for reuse. Each update it drops by speed units and counts down a random
 * 10–14 second lifetime, then fades out over 2 seconds and asks the level to remove it. While it
 * is off screen it may carry a pointer; the first update that finds it on screen drops that
 * pointer, and entering the screen plays a sound. reset() restores the fresh state and runs from
 * the constructor and again each time the pool takes the bomb back.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;

public class Bomb extends TrackableGameItem implements Pool.Poolable{
	protected float speed = 1.5f;
	private float expiredTime;
	private float fadingOutTime;
	private float checkPlaneTime;
	
	
	public Bomb(Level level) {
		super(level);
		
		this.contentOffsetX = -5;
		setImage(AircraftVSRockets.createImage("bomb"));
		this.radius = 9f;
		
		reset();
	}

	public void explode(){
		level.bombExplode(this);
	}
	
	
	public void update(float deltaTime){
			
		super.update(deltaTime);
		this.checkPlaneTime -= deltaTime;
		if(this.checkPlaneTime <0){
			
			if(level.getPlane() != null && hasExpired() == false){
				
				this.checkPlaneTime = .1f;
			}
			
			
		}
		
		// The drop is per update call and is not scaled by deltaTime.
		setY(getY() - speed);
		
		if(this.expiredTime >0){
			this.expiredTime -= deltaTime;
			if(this.expiredTime <=0){
				this.addAction(Actions.alpha(0f,2f));
				this.fadingOutTime = 2f;
			}
		}else if(this.fadingOutTime >0){
			this.fadingOutTime -= deltaTime;
			if(this.fadingOutTime <=0){
				level.removeChild(this);
			}
		}
		
		if(this.getPointer()!= null && this.inScreen){
			level.removePointer(this.getPointer());
			this.setPointer(null);
		}
		
		if(this.lastInScreen == false && this.inScreen == true){
			AircraftVSRockets.media.playSound("rocket.mp3");
		}
		
		this.lastInScreen = this.inScreen;
		
	
	}
	
	private boolean hasExpired(){
		if(this.expiredTime < 0)return true;
		return false;
	}
	
	public void reset(){
		
		this.fadingOutTime = 0;
		
		setColor(1, 1, 1, 1);
		
		this.expiredTime = MathUtils.random(10f,14f);
		
		clearActions();
		
		
	}
	
private boolean lastInScreen;
private float lastDiff;

	
}
