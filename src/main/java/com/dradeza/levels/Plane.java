/*
 * Player aircraft that steers toward an angle given by setTargetAngle. Each update it turns at
 * turnSpeed unless it is within 4 degrees, snaps to the target when a step overshoots, and re-aims
 * its velocity along the heading. It starts facing -90 degrees and builds five debris pieces up
 * front. When the shield flag is on, draw() paints a shield image over it, centered and rotated
 * with the plane.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.dradeza.GameItem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.Clip;

public class Plane extends GameItem{
	
	protected float speed = 200f;
	protected float turnSpeed = 180f;

	private float targetAngle;
	
	private boolean withShield;
	
	private Image shieldImg;
	
	private Array<PlaneDebris> debris;
	
	public Plane(Level level) {
		super(level);
		this.radius = 20;
	
		// Called from the constructor before subclass field initializers run, so overrides such as
		// Heli's must not rely on their own fields.
		createContent();
		
		createDebris();
		
		setRotation(-90);
		setVDeg(speed, getRotation());
		
		this.targetAngle = getRotation();
		// -90 becomes 270 so the target matches the 0..360 form that update normalizes the heading
		// to.
		if(this.targetAngle < 0) this.targetAngle +=360f;
		
		shieldImg = AircraftVSRockets.createImage("plane_shield");
		
	}
	
	protected void createContent(){
		Clip clip = new Clip(AircraftVSRockets.getRegion("plane"), 50,50);
		clip.playFrames(new int[]{0,1,2,3,2,1}, true);
		setClip(clip);
	}
	
	protected void createDebris(){
		debris = new Array<PlaneDebris>();
		
		// The pieces are numbered 1 to 5 to match the plane_d image names.
		for(int i=1;i<=5;i++){
			PlaneDebris d = new PlaneDebris(level, i);
			debris.add(d);
		}
	}
	
	public Array<PlaneDebris> getDebris(){
		return debris;
	}
	
	public void update(float deltaTime){
		{
			
			float pa = getRotation();
			if(pa < 0) pa += 360f;
			
			boolean needRotate = true;
			
			float diff = this.targetAngle - pa;
			
			if(diff > +180) diff -=360;
			if(diff < -180) diff +=360;
						
			if(diff>=0 && diff < 4){
				needRotate = false;
			}else if(diff<= 0 && diff > -4){
				needRotate = false;
			}
			
			
			lastDiff = diff;
			
			if(needRotate){
				
				if(diff>0){
					rotateBy(this.turnSpeed * deltaTime);
				}else{
					rotateBy(-this.turnSpeed * deltaTime);
				}
				
				// Keeps the heading within 0..360 after each step.
				if(getRotation() > 360){
					rotateBy(-360);
				}
				if(getRotation() < 0){
					rotateBy(360);
				}
				
				//lock for over rotating
				if(this.isPassingTarget()){
					setRotation(this.targetAngle);
				}
				
				setVDeg(this.speed, getRotation());
				
				
			}
			
			
		
		}//if rotation
		
	}
	
	private float lastDiff;
	private boolean isPassingTarget(){
		float pa = getRotation();
		if(pa < 0) pa += 360f;
		
		float diff = this.targetAngle - pa;
		if(diff > +180) diff -=360;
		if(diff < -180) diff +=360;
		
		if(lastDiff * diff <0)return true;
		
		return false;
	}
	
	/**
	 * The angle is not normalized here. The single ±360 correction in update expects an angle
	 * within about one turn of 0..360, such as atan2 degrees.
	 */
	public void setTargetAngle(float angle){
		this.targetAngle = angle;
	}
	
	public void setShield(boolean on){
		this.withShield = on;
	}
	public boolean isWithShield(){
		return this.withShield;
	}
	
	public void draw(Batch batch, float parentAlpha){
		
		super.draw(batch, parentAlpha);
		
		if(!this.withShield)return;
		
		final Color color = getColor();
		
		shieldImg.setX(getX()-shieldImg.getWidth()/2 + contentOffsetX);
		shieldImg.setY(getY()-shieldImg.getHeight()/2 + contentOffsetY);
		shieldImg.setScale(getScaleX(), getScaleY());
		
		shieldImg.setOrigin(shieldImg.getWidth() / 2, shieldImg.getHeight() / 2);
		shieldImg.setRotation(getRotation());
		
		shieldImg.draw(batch, color.a *parentAlpha);
	}
	
}
