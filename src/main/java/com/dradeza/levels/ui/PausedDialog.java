/*
 * A pause panel made of a stretched dialog background with a title, a plane picture, and back and
 * play buttons. A click fires a MessageEvent carrying ON_BACK or ON_PLAY from the dialog itself,
 * so listeners on the dialog or its ancestors decide what happens, and then a button sound plays.
 */
package com.dradeza.levels.ui;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageEvent;

public class PausedDialog extends Group {
	
	public static final int ON_PLAY = 1;
	public static final int ON_BACK = 2;
	
	public PausedDialog(){
		setTransform(false);
		
		// The 32 px nine-patch borders keep the corners unscaled when the background stretches to
		// 405 by 460.
		NinePatch patch = new NinePatch(AircraftVSRockets.getRegion("out/dialog_bg"),32,32,32,32);
		Image bg = new Image(patch);
		bg.setSize(405, 460);
		bg.setY(140);
		addActor(bg);
		// The height is the background's top, 140 + 460 = 600, which leaves a 140 px strip below
		// the panel where the buttons sit at y 0.
		setSize(bg.getWidth(), bg.getTop());
		
		Image title = AircraftVSRockets.createImage("out/paused");
		addActor(title);
		title.setX((getWidth() - title.getWidth())/2);
		title.setY(bg.getTop() - title.getHeight() - 40);
		
		Image plane = AircraftVSRockets.createImage("out/plane_big");
		addActor(plane);
		plane.setX((getWidth() - plane.getWidth())/2);
		plane.setY(bg.getY() + 120);
		
		ImageButton backBtn = AircraftVSRockets.createButton("out/back_btn");
		addActor(backBtn);
		backBtn.setX(50);
		backBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PausedDialog.this.fire(new MessageEvent(PausedDialog.ON_BACK));
				AircraftVSRockets.media.playSound("button.mp3");
			}
		});
		
		ImageButton playBtn = AircraftVSRockets.createButton("out/play_btn");
		addActor(playBtn);
		// Mirrors the back button with a 50 px margin from the right edge.
		playBtn.setX(getWidth() - playBtn.getWidth() - 50);
		playBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PausedDialog.this.fire(new MessageEvent(PausedDialog.ON_PLAY));
				AircraftVSRockets.media.playSound("button.mp3");
			}
		});
	}
}
