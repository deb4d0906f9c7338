/*
 * A game-over panel with the same dialog frame as the pause panel. A two-row table shows the star
 * count and elapsed time with their points, and a total sits below it, all filled and laid out by
 * setData. The back, play and cup buttons fire ON_BACK, ON_PLAY or ON_CUP as a MessageEvent from
 * the panel and play a button sound. setData must run before the table and the total have their
 * final positions.
 */
package com.dradeza.levels.ui;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.boontaran.MessageEvent;
import com.boontaran.games.Util;

public class Result extends Group {
	public static final int ON_PLAY = 1;
	public static final int ON_BACK = 2;
	public static final int ON_CUP = 3;
	
	private Label starCountLabel;
	private Label starScore;
	private Label timeLabel;
	private Label timeScoreLabel;
	private final Table table;
	private Label total;
	private Label totalScore;
	private final Image title;
	
	
	public Result (){
		setTransform(false);
		
		NinePatch patch = new NinePatch(AircraftVSRockets.getRegion("out/dialog_bg"),32,32,32,32);
		Image bg = new Image(patch);
		bg.setSize(405, 460);
		bg.setY(140);
		addActor(bg);
		// The height is the background's top at 600, and the buttons keep y 0 in the strip below
		// the panel.
		setSize(bg.getWidth(), bg.getTop());
		
		title = AircraftVSRockets.createImage("out/game_over");
		addActor(title);
		title.setX((getWidth() - title.getWidth())/2);
		title.setY(bg.getTop() - title.getHeight() - 40);
		
		
		table = new Table();
		// Every cell gets 10 px padding on all sides, which setData's centring includes through
		// the packed table size.
		table.defaults().pad(10,10,10,10);
	
		table.add(AircraftVSRockets.createImage("out/game_over_star"));
		starCountLabel = Util.createLabel("x 0", AircraftVSRockets.font2, new Color(1110455295));
		table.add(starCountLabel).width(140);
		starScore = Util.createLabel("0", AircraftVSRockets.font2, new Color(1110455295));
		starScore.setAlignment(Align.right);
		table.add(starScore).right().width(100);
		
		table.row();
		
		table.add(AircraftVSRockets.createImage("out/game_over_clock"));
		timeLabel = Util.createLabel("00:00", AircraftVSRockets.font2, new Color(1110455295));
		table.add(timeLabel).width(140);
		timeScoreLabel = Util.createLabel("0", AircraftVSRockets.font2, new Color(1110455295));
		timeScoreLabel.setAlignment(Align.right);
		table.add(timeScoreLabel).right().width(100);
		
		addActor(table);
		
		total = Util.createLabel("Total", AircraftVSRockets.font4, new Color(-1676597249));
		addActor(total);
		totalScore = Util.createLabel("", AircraftVSRockets.font4, new Color(-1676597249));
		addActor(totalScore);
		
		
		ImageButton backBtn = AircraftVSRockets.createButton("out/back_btn");
		addActor(backBtn);
		backBtn.setX(20);
		backBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Result.this.fire(new MessageEvent(Result.ON_BACK));
				AircraftVSRockets.media.playSound("button.mp3");
			}
		});
		
		ImageButton playBtn = AircraftVSRockets.createButton("out/play_btn");
		addActor(playBtn);
		playBtn.setX((getWidth()-playBtn.getWidth())/2);
		playBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Result.this.fire(new MessageEvent(Result.ON_PLAY));
				AircraftVSRockets.media.playSound("button.mp3");
			}
		});
		
		ImageButton cupBtn = AircraftVSRockets.createButton("out/cup_btn");
		addActor(cupBtn);
		cupBtn.setX(getWidth() - cupBtn.getWidth() - 20);
		cupBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Result.this.fire(new MessageEvent(Result.ON_CUP));
				AircraftVSRockets.media.playSound("button.mp3");
			}
		});
	}
	
	/**
	 * A star is worth 10 points and a second is worth 1. For example, 7 stars and 95 s show "x 7",
	 * 70, "01:35" and 95, with a total of 165.
	 */
	public void setData(int stars,int time){
		starCountLabel.setText("x " + stars);
		starScore.setText(""+stars*10);
		
		timeLabel.setText(getTimeStr(time));
		timeScoreLabel.setText("" + time);
		
		// Packing sizes the table to its new label texts, which the following centring and
		// positioning depend on.
		table.pack();
		table.setX((getWidth() - table.getWidth())/2);
		table.setY(title.getY() - table.getHeight() - 20);
		
		total.setX(table.getX() + 15);
		// The total row sits 20 px under the table and is indented 15 px to line up inside its
		// padding.
		total.setY(table.getY() - total.getHeight() - 20);
		
		int totalSc = stars * 10 + time;
		totalScore.setText("" + totalSc);
		totalScore.pack();
		totalScore.setY(total.getY());
		// Packing the total score first lets it right-align 15 px inside the table's right edge.
		totalScore.setX(table.getRight() - totalScore.getWidth() - 15);
		
	}
	
	/**
	 * Formats whole seconds as mm:ss, zero-padding each part below 10, so 65 gives "01:05".
	 * Minutes are not capped, so 6000 gives "100:00".
	 */
	static String getTimeStr(int secTime){
		
		int min = secTime / 60;
		int sec = secTime % 60;
		
		String minStr = "";
		if (min < 10) minStr ="0";
		minStr +=min;
		
		String secStr = "";
		if (sec < 10) secStr ="0";
		secStr +=sec;
		
		return minStr + ":" + secStr;
	}
}
