/*
 * Helicopter variant of Plane. The body is a static image, and a separate blade image spun 1000
 * degrees per second is drawn over it, centered on the plane's position.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Heli extends Plane{

	private Image blade;
	
	public Heli(Level level) {
		super(level);
		// These assignments run after super(level) has already set the first velocity with Plane's
		// default speed, so the heli's speed first applies at its first steering turn.
		this.speed = 180f;
		this.turnSpeed = 220f;
		
		blade = AircraftVSRockets.createImage("heli_blade");
	}
	
	protected void createContent(){
		
		Image body = AircraftVSRockets.createImage("heli_body");
		
		setImage(body);
	}
	
	@Override
	public void act(float deltaTime){
		super.act(deltaTime);
		blade.rotateBy(deltaTime*1000);
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		final Color color = getColor();
		
		blade.setX(getX()-blade.getWidth()/2 + contentOffsetX);
		blade.setY(getY()-blade.getHeight()/2 + contentOffsetY);
		blade.setScale(getScaleX(), getScaleY());
		
		blade.setOrigin(blade.getWidth() / 2, blade.getHeight() / 2);
		
		blade.draw(batch, color.a *parentAlpha);
	}

}
