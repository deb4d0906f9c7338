/*
 * An abstract HUD box whose subclass supplies the background image. The group takes the
 * background's size, and setText right-aligns a label 16 px from the right edge, centred
 * vertically but raised 3 px.
 */
package com.dradeza.levels.ui;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.Util;

public abstract class Counter extends Group {
	private Label label;
	
	public Counter(){
		setTransform(false);
		
		Image bg = createBg();
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());
		
		label = Util.createLabel("", AircraftVSRockets.font1, new Color(242848767));
		addActor(label);
	}
	
	public void setText(String text){
		label.setText(text);
		// The label is packed before being placed so that its width and height match the new text.
		label.pack();
		label.setX(getWidth() - label.getWidth() - 16);
		label.setY((getHeight()-label.getHeight())/2+3);
	}
	
	protected abstract Image createBg();

}
