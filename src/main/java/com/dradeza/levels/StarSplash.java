/*
 * A pooled splash sprite that is given a random scale, rotation and lifetime of 0.5 to 0.8 s each
 * time it joins a stage. update then fades it out and, once the time runs out, removes it from the
 * level and frees it back to its pool.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.dradeza.GameItem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pool;

public class StarSplash extends GameItem implements Pool.Poolable {
	private Pool<StarSplash> pool;
	private float fullTime;
	private float time;
	
	public StarSplash(Level level,Pool<StarSplash> pool) {
		super(level);
		this.pool = pool;
		
		setImage(AircraftVSRockets.createImage("star_splash"));
	}
	
	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		
		if (stage != null){
			setScale(MathUtils.random(0.6f, 1f));
			setRotation(MathUtils.random(360f));
			
			fullTime = MathUtils.random(0.5f,0.8f);
			time = fullTime;
		}
	}
	
	@Override
	public void update(float delta) {
		time -= delta;
		// Alpha is the share of lifetime left, so 0.3 s left of 0.6 s gives half opacity.
		setColor(1,1,1, time/fullTime);
		if (time < 0){
			level.removeChild(this);
			pool.free(this);
		}
	}

	@Override
	public void reset() {
		
	}

}
