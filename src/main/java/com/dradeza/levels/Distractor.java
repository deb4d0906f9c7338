/*
 * Decoy item that spins at a random rate, picked each time it is added to a stage, while its
 * velocity decays over time.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.dradeza.GameItem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class Distractor extends GameItem{

	private float aSpeed;
	
	public Distractor(Level level) {
		super(level);
		this.radius = 10;
		setImage(AircraftVSRockets.createImage("distractor_item"));
	
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		if(stage != null){
			this.aSpeed = MathUtils.random(-1000,1000);
		
		}
	}
	
	@Override
	public void update(float deltaTime){
		
		rotateBy(aSpeed * deltaTime);
		
		float dv = v.x/2;
		// Each axis loses half its value per second: with deltaTime 0.1, a v.x of 100 drops to 95.
		v.x -= dv * deltaTime;
		
		dv = v.y /2;
		v.y -=dv * deltaTime;
	}
}
