/*
 * Background cloud image pooled for reuse, holding four cloud drawables that are built once and
 * picked from at random on each reset.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class Cloud extends Image implements Pool.Poolable{

	private Array<TextureRegionDrawable> drawables;
	
	public Cloud() {
		super();
		drawables = new Array<TextureRegionDrawable>();
		drawables.add(new TextureRegionDrawable(AircraftVSRockets.getRegion("cloud1")));
		drawables.add(new TextureRegionDrawable(AircraftVSRockets.getRegion("cloud2")));
		drawables.add(new TextureRegionDrawable(AircraftVSRockets.getRegion("cloud3")));
		drawables.add(new TextureRegionDrawable(AircraftVSRockets.getRegion("cloud4")));
		
		reset();
	}

	@Override
	public void reset() {
	
		setDrawable(drawables.random());
		// setDrawable does not resize the actor, so the size is set to the new drawable's
		// preferred size or the previous picture's size would remain.
		setSize(getPrefWidth(), getPrefHeight());
		// Alpha is random between 0.2 and 1, which gives the clouds varied transparency.
		setColor(1,1,1,MathUtils.random(0.2f,1f));
		setVisible(true);
		
	}
	
	

}
