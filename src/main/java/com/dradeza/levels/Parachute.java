/*
 * Parachute animation pooled for reuse. Adding it to a stage plays the 54x64 frame clip once at 12
 * fps, and on completion it is freed to its pool; unlike Explosion, it does not call remove()
 * itself.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;

public class Parachute extends Group{
	private ActorClip aClip;
	private Clip clip;
	private final Pool<Parachute> pool;
	
	public Parachute(final Pool<Parachute> pool) {
		super();
		
		this.pool = pool;
		
		setTransform(false);
		
		clip = new Clip(AircraftVSRockets.getRegion("parachute"), 54,64);
		
		clip.setFPS(12);
		clip.addListener(new Clip.ClipListener(){
			public void onFrame(int num) {
				
				
				
			}
			public void onComplete() {
				
				pool.free(Parachute.this);
			}});
		
		aClip = new ActorClip(clip);
		
		addActor(aClip);
	}
	
	/**
	 * Rotation goes to the inner clip because the group has transform turned off and would not
	 * apply its own rotation.
	 */
	public void rotate(float deg){
		aClip.setRotation(deg);
	}
	
	public float getRotate(){
		return aClip.getRotation();
	}
	
	
	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		
		if(stage != null){
			clip.playAllFrames(false);
			
			
		}
	}
}
