/*
 * Debris piece that, each time it is added to a stage, gets a random spin of up to 1000 degrees
 * per second and a 1–2 second lifetime. It fades out over that lifetime, then the level removes
 * it.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.dradeza.GameItem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class PlaneDebris extends GameItem{

	private float aSpeed;
	private float fullTime;
	private float time;
	
	public PlaneDebris(Level level, int id) {
		super(level);
		setImage(AircraftVSRockets.createImage("plane_d"+id));
	}
	
	public void update(float deltaTime){
		
		rotateBy(aSpeed * deltaTime);

		this.time -= deltaTime;
		setColor(1,1,1,this.time/this.fullTime);
		
		if(this.time < 0){
			level.removeChild(this);
		}
		
	}
	
	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		if(stage != null){
			this.aSpeed = MathUtils.random(-1000,1000);
			
			this.fullTime = MathUtils.random(1f, 2f);
			this.time = this.fullTime;
		}
	}

	

}
