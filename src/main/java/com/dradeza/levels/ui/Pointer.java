/*
 * An on-screen marker for a TrackableGameItem. setMode picks an arrow background and an icon for
 * one of five modes and adds both around the group's origin, while setDirection rotates only the
 * arrow. When pooled, reset removes all children and drops the item so the next setMode starts
 * from an empty group.
 */
package com.dradeza.levels.ui;

import com.dradeza.AircraftVSRockets;
import com.dradeza.levels.TrackableGameItem;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

public class Pointer extends Group implements Pool.Poolable {
	private Image bg;
	private Image bg1,bg2,bg3;
	private Image star;
	private Image missile;
	private Image shield;
	private Image distractor;
	private Image nitrous;
	
	public static final int MODE_STAR = 1;
	public static final int MODE_MISSILE = 2;
	public static final int MODE_SHIELD = 3;
	public static final int MODE_DISTRACTOR = 4;
	public static final int MODE_NITROUS = 5;
	
	private TrackableGameItem item;
	
	private int mode;
	
	public Pointer(){
		setTransform(false);
		
		bg1 = AircraftVSRockets.createImage("pointer1");
		bg2 = AircraftVSRockets.createImage("pointer2");
		bg3 = AircraftVSRockets.createImage("pointer3");
		
		star = AircraftVSRockets.createImage("star_pointer");
		missile = AircraftVSRockets.createImage("missile_pointer");
		shield = AircraftVSRockets.createImage("shield_pointer");
		distractor = AircraftVSRockets.createImage("distractor_pointer");
		nitrous = AircraftVSRockets.createImage("nitrous");
	}
	
	public void setItem(TrackableGameItem item){
		this.item = item;
	}
	
	public TrackableGameItem getItem(){
		return item;
	}
	
	/**
	 * Modes 3 to 5 share bg3. An unknown mode adds no icon and re-adds whichever bg was last
	 * chosen, because the bg field is never cleared.
	 */
	public void setMode(int mode){
		this.mode = mode;
		
		Image content = null;
		if (mode == MODE_STAR){
			bg = bg1;
			content = star;
			
		}else if (mode == MODE_MISSILE){
			bg = bg2;
			content = missile;
		
		}else if (mode == MODE_SHIELD){
			bg = bg3;
			content = shield;
			
		}else if (mode == MODE_DISTRACTOR){
			bg = bg3;
			content = distractor;
			
		}else if (mode == MODE_NITROUS){
			bg = bg3;
			content = nitrous;
		}
		
		if (bg != null){
			addActor(bg);
			bg.setY(-bg.getHeight()/2);
			bg.setX(-11);
			// The arrow's left edge is at x -11 and its origin is 11, so it rotates around the
			// group origin where the icon is centred.
			bg.setOrigin(11,bg.getHeight()/2);
		}
		
		if (content != null){
			addActor(content);
			content.setX(-content.getWidth()/2);
			content.setY(-content.getHeight()/2);
		}
	}
	
	public void setDirection(float angle){
		// Before the first setMode, bg is null and the call does nothing.
		if (bg != null){
			bg.setRotation(angle);
		}
	}
	
	@Override
	public void reset() {
		clearChildren();
		item = null;
	}

	

}
