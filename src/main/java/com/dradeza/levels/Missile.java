/*
 * Homing missile pooled for reuse. While a plane exists and the missile has not expired, it aims
 * every 0.1 seconds at the nearest item from level.getTargets(). Each update it turns toward that
 * angle at turnSpeed and points its velocity along the new heading. After a random 10–14 second
 * lifetime it stops re-aiming, fades over 2 seconds and is removed by the level. It also drops a
 * trail every 0.07 seconds and plays a sound on entering the screen.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.dradeza.GameItem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.Clip;

public class Missile extends TrackableGameItem implements Pool.Poolable{
	
	protected float turnSpeed = 90f;
	
	protected float speed0;
	protected float speed1;
	protected float speed2;
	protected float speed3;
	
	protected float speed;
	
	private float targetAngle;
	
	private float expiredTime;
	private float fadingOutTime;
	
	private float checkPlaneTime;
	private float trailTime;
	
	public Missile(Level level) {
		super(level);
		this.contentOffsetX = -5;
		setClip(createClip());
		this.radius = 9f;
		
		reset();
		
		speed0 = 225f;
		speed1 = 230f;
		speed2 = 235f;
		speed3 = 240f;
		speed = this.speed0;
		
	}
	
	/**
	 * Levels 0 to 2 map to speed0 through speed2, and any other value, negative included, gives
	 * speed3. The new speed reaches the velocity only at the next steering turn or init().
	 */
	public void setSpeedLevel(int level){
		if(level == 0){
			speed = speed0;
		}else if(level == 1){
			speed = speed1;
		}else if(level == 2){
			speed = speed2;
		}else{
			speed = speed3;
		}
	}

	protected Clip createClip(){
		Clip clip = new Clip(AircraftVSRockets.getRegion("missile"), 34,14);
		clip.playFrames(new int[]{0,1,2,3,2,1}, true);
		
		return clip;
	}
	
	public void setClipNew(Clip clip){
		setClip(clip);
	}
	
	/**
	 * Reads the rotation the caller has already set. The target angle is then put into the 0..360
	 * form that update normalizes the heading to.
	 */
	public void init(){
		setVDeg(speed, getRotation());
		
		this.targetAngle = getRotation();
		if(this.targetAngle < 0) this.targetAngle +=360f;
		
	}
	
	public void explode(){
		level.missileExplode(this);
	}
	
	
	/**
	 * Compares squared distances to avoid square roots. On a tie the earlier item wins, and an
	 * empty list gives null.
	 */
	private GameItem getTarget(){
		
		final Array<GameItem> targets = level.getTargets();
		
		float smallestDist = Float.MAX_VALUE;
		GameItem target = null;
		
		for(final GameItem item:targets){
		
			final float dx = item.getX() - this.getX();
			final float dy = item.getY() - this.getY();
			
			final float dist2 = dx*dx+dy*dy;
			if(target == null){
				target = item;
				smallestDist = dist2;
			}else{
				if(dist2 < smallestDist){
					smallestDist = dist2;
					target = item;
				}
			}
			
		}
		
		return target;
		
	}
	
	public void update(float deltaTime){
			
		super.update(deltaTime);
	
		this.checkPlaneTime -= deltaTime;
		if(this.checkPlaneTime <0){
			
			if(level.getPlane() != null && this.hasExpired() == false){
				
				this.checkPlaneTime = .1f;
				
				//the new rotation towards the closest target
			
				GameItem target = this.getTarget();
		
				float dx = target.getX() - this.getX();
				float dy = target.getY()- this.getY();
		
				//the angle
				//0 - 180
				//0 -- -180
				float rad = MathUtils.atan2(dy, dx);
				// atan2 yields -180..180 here while the heading is kept in 0..360; the ±360 wrap
				// of diff below reconciles the two.
				float degree = rad*MathUtils.radiansToDegrees;
		
				this.targetAngle = degree;
				
			}
			
			
		}
		
		
		if(true){
			
			float pa = getRotation();
			if(pa < 0) pa += 360f;
			
			boolean needRotate = true;
			
			float diff = this.targetAngle - pa;
			
			// Wrapping picks the shorter turn. A target of -90 with a heading of 350 gives -440,
			// which wraps to -80, so the missile turns 80 degrees in the negative direction rather
			// than 280.
			if(diff > +180) diff -=360;
			if(diff < -180) diff +=360;
						
			// Within 4 degrees on either side no turn happens and the velocity keeps its last
			// direction.
			if(diff>=0 && diff < 4){
				needRotate = false;
			}else if(diff<= 0 && diff > -4){
				needRotate = false;
			}
			
			
			// Stored before turning so that isPassingTarget can compare the sign before and after
			// this step.
			lastDiff = diff;
			
			if(needRotate){
				
				if(diff>0){
					rotateBy(this.turnSpeed * deltaTime);
				}else{
					rotateBy(-this.turnSpeed * deltaTime);
				}
				
				if(getRotation() > 360){
					rotateBy(-360);
				}
				if(getRotation() < 0){
					rotateBy(360);
				}
				
				//lock for over rotating
				if(isPassingTarget()){
					setRotation(this.targetAngle);
				}
				
				setVDeg(this.speed, getRotation());
				
				
			}
			
			
		
		}//if rotation
		
		
		if(this.expiredTime > 0){
			this.expiredTime -= deltaTime;
			if(this.expiredTime<=0){
				this.addAction(Actions.alpha(0f,2f));
				this.fadingOutTime = 2f;
			}
				
				
		}else if(this.fadingOutTime>0){
			this.fadingOutTime -= deltaTime;
			if(this.fadingOutTime<=0){
				level.removeChild(this);
				
				
			}
		}
		
		this.trailTime -= deltaTime;
		if(this.trailTime <0){
			
			this.trailTime = 0.07f;
			level.addMissileTrail(this);
		}
		
		if(this.getPointer() != null && this.inScreen){
			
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
	
	private boolean isPassingTarget(){
		float pa = getRotation();
		if(pa < 0) pa += 360f;
		
		float diff = this.targetAngle - pa;
		if(diff > +180) diff -=360;
		if(diff < -180) diff +=360;
		
		// A sign change means the step overshot. With a target of 90 and a heading of 85, diff is
		// 5; a 7 degree step leaves diff at -2, so the heading snaps to 90.
		if(this.lastDiff * diff <0)return true;
		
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
