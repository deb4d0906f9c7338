/*
 * Loads the shared atlas, fonts, stored data and media in create, then shows a Level as the screen
 * and reacts to the codes that level sends back through call. The static fields are filled only in
 * create, so getRegion, createImage, createButton, data and media work only after create has run.
 * Retry disposes the old Level and builds a fresh one, back exits the app, and the other codes go
 * to the Services given at construction.
 */
package com.dradeza;

import com.dradeza.levels.Level;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.StageGame;

/**
 * The game: loads the art, fonts, data and media, runs one level after another and hands the
 * level's calls for the leaderboard, the score and sharing to the platform services.
 */
public class AircraftVSRockets extends Game implements StageGame.Callback {

	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

	public static Data data;
	public static Media media;
	public static BitmapFont font1, font2, font4;
	private static TextureAtlas atlas;

	private final Services services;
	private final Integer planeId;
	private Level level;

	/**
	 * planeId, when not null, is stored as the selected plane before the first level.
	 */
	public AircraftVSRockets(Services services, Integer planeId) {
		this.services = services;
		this.planeId = planeId;
	}

	public static TextureRegion getRegion(String name) {
		return atlas.findRegion(name);
	}

	public static Image createImage(String name) {
		return new Image(getRegion(name));
	}

	public static ImageButton createButton(String name) {
		return new ImageButton(new TextureRegionDrawable(getRegion(name)));
	}

	@Override
	public void create() {
		StageGame.setAppSize(WIDTH, HEIGHT);
		atlas = new TextureAtlas("images/pack.atlas");
		// All three font fields hold the same BitmapFont, which is why dispose frees only font1.
		font1 = font2 = font4 = new BitmapFont();
		data = new Data();
		media = new Media();
		// Stored before the first Level is built; with null the plane id kept in the preferences
		// from an earlier run stays.
		if (planeId != null) data.setSelectedPlaneId(planeId);
		startLevel();
	}

	private void startLevel() {
		// Null only on the first start; after that the previous level is disposed before it is
		// replaced.
		if (level != null) level.dispose();
		level = new Level();
		level.setCallback(this);
		setScreen(level);
		media.playMusic("music2.ogg");
	}

	@Override
	public void call(int code) {
		if (code == Level.RETRY) {
			startLevel();
		}
		else if (code == Level.BACK) {
			Gdx.app.exit();
		}
		else if (code == Level.LEADERBOARD) {
			services.showLeaderboard();
		}
		else if (code == Level.SUBMIT_SCORE) {
			// Submits the stored best score, which is not always the score of the round that just
			// ended.
			services.submitScore(data.getHiScore());
		}
		else if (code == Level.SHARE_SCREEN) {
			services.share(Gdx.files.external("shareimage.png"));
		}
	}

	@Override
	public void render() {
		super.render();
		// Runs after the screen renders and advances any music fade-out by the frame's delta time.
		media.update(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void dispose() {
		level.dispose();
		media.dispose();
		font1.dispose();
		atlas.dispose();
	}
}
