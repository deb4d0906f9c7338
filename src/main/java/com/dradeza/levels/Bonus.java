/*
 * Pooled pickup that shows one of three images chosen by setType. The images are created once per
 * instance and swapped, and reset() clears the image before reuse.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

public class Bonus extends TrackableGameItem implements Pool.Poolable{

	public static final int TYPE_SHIELD = 1;
	public static final int TYPE_DISTRACTOR = 2;
	public static final int TYPE_NITROUS = 3;
	
	private Image imgShield;
	private Image imgDistractor;
	private Image imgNitrous;
	
	private int type;
	
	public Bonus(Level level) {
		super(level);
		this.radius = 10;
		
		imgShield = AircraftVSRockets.createImage("shield");
		imgDistractor = AircraftVSRockets.createImage("distractor");
		imgNitrous = AircraftVSRockets.createImage("nitrous");
	}

	/**
	 * Any value other than the three TYPE_ constants leaves img null, so the bonus has no image
	 * while getType still reports that value.
	 */
	public void setType(int type){
		this.type = type;
		
		Image img = null;
		if(type ==TYPE_SHIELD){
			img = imgShield;
			
		}else if(type == TYPE_DISTRACTOR){
			img = imgDistractor;
			
		}else if(type == TYPE_NITROUS){
			img = imgNitrous;
			
		}
		
		setImage(img);
	}
	
	public int getType(){
		return type;
	}
	
	@Override
	public void reset() {
		setImage(null);
	}

	
}
