/*
 * One-shot explosion animation pooled for reuse. Adding it to a stage restarts the 100x100 frame
 * clip at a random rotation, and when the clip completes it detaches itself and returns to its
 * pool.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;

public class Explosion extends Group{
	
	private ActorClip aClip;
	private Clip clip;
	private final Pool<Explosion> pool;
	
	public Explosion(final Pool<Explosion> pool) {
		super();
		
		this.pool = pool;
		
		// With transform off, the group's own rotation and scale are not applied, so the random
		// rotation is set on the inner clip actor instead.
		setTransform(false);
		
		clip = new Clip(AircraftVSRockets.getRegion("explosion"), 100,100);
		
		clip.setFPS(20);
		clip.addListener(new Clip.ClipListener(){
			public void onFrame(int num) {
				
				
				
			}
			public void onComplete() {
				
				Explosion.this.remove();
				pool.free(Explosion.this);
			}});
		
		aClip = new ActorClip(clip);
		
		addActor(aClip);
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		
		if(stage != null){
			clip.playAllFrames(false);
			
			aClip.setRotation(MathUtils.random(0,360));
			
		}
	}
	
	
}
