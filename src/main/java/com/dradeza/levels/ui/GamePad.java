/*
 * An on-screen direction pad. A touch sets the touching flag and shows an arrow image, and each
 * touch or drag turns the point's offset from the pad centre into an angle from 0 to 360 degrees
 * that also rotates the arrow. getAngle and isTouched expose this state for polling.
 */
package com.dradeza.levels.ui;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GamePad extends Group {
	private float angle;
	private boolean touching;
	
	private Image dir;
	
	public GamePad(){
		setTransform(false);
		
		Image img = AircraftVSRockets.createImage("game_pad");
		addActor(img);
		
		setSize(img.getWidth(), img.getHeight());
		
		dir = AircraftVSRockets.createImage("game_pad_dir");
		addActor(dir);
		dir.setX(getWidth()/2);
		dir.setY((getHeight()-dir.getHeight())/2);
		// The pivot is at the arrow's left middle, which sits at the pad centre, so rotating it
		// sweeps the arrow around the centre.
		dir.setOrigin(0,dir.getHeight()/2);
		
		dir.setVisible(false);
		
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				touching = true;
				handleTouch(x,y);
				dir.setVisible(true);
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// angle is not cleared here, so getAngle keeps returning the last direction after
				// release.
				touching = false;
				dir.setVisible(false);
				super.touchUp(event, x, y, pointer, button);
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				handleTouch(x, y);
				super.touchDragged(event, x, y, pointer);
			}
		});
	}

	public float getAngle(){
		return angle;
	}
	
	public boolean isTouched(){
		return touching;
	}
	
	private void handleTouch(float x,float y){
		if (touching){
			// radians to degrees
			float deg = 57.32484f * MathUtils.atan2(y-getHeight()/2,x-getWidth()/2);
			
			// atan2 yields -180 to 180, so negatives are shifted; for example -90, below the
			// centre, becomes 270.
			if (deg < 0) deg += 360;
			
			angle = deg;
			
			dir.setRotation(angle);
			
		}
	}
}
