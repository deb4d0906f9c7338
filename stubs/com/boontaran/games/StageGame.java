/* Replacement for the outside com.boontaran library (no registry serves it), written from its callers. */
package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Screen of three layers sized to the app size: a background fixed behind, the world seen through
 * camera, and an overlay in screen coordinates that gets the touches. Keys go to keyDown first.
 */
public class StageGame extends InputAdapter implements Screen {

	public interface Callback {
		void call(int code);
	}

	private static float appWidth, appHeight;

	public static void setAppSize(float width, float height) {
		appWidth = width;
		appHeight = height;
	}

	protected OrthographicCamera camera = new OrthographicCamera();
	private final float width = appWidth;
	private final float height = appHeight;
	private final SpriteBatch batch = new SpriteBatch();
	private final Stage background = new Stage(new FitViewport(width, height), batch);
	private final Stage world = new Stage(new FitViewport(width, height, camera), batch);
	private final Stage overlay = new Stage(new FitViewport(width, height), batch);
	private final Array<String> delayCodes = new Array<String>();
	private final FloatArray delayTimes = new FloatArray();
	private Callback callback;
	private boolean created;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	protected void create() {
	}

	protected void update(float delta) {
	}

	protected void onDelayCall(String code) {
	}

	public void call(int code) {
		if (callback != null) callback.call(code);
	}

	public void delayCall(String code, float seconds) {
		delayCodes.add(code);
		delayTimes.add(seconds);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Stretches the background to the screen's width and/or height.
	 */
	public void addBackground(Actor actor, boolean fillWidth, boolean fillHeight) {
		if (fillWidth) actor.setWidth(width);
		if (fillHeight) actor.setHeight(height);
		background.addActor(actor);
	}

	public void addChild(Actor child) {
		world.addActor(child);
	}

	public void removeChild(Actor child) {
		child.remove();
	}

	public void addOverlayChild(Actor child) {
		overlay.addActor(child);
	}

	public void removeOverlayChild(Actor child) {
		child.remove();
	}

	public void centerActorX(Actor actor) {
		actor.setX((width - actor.getWidth()) / 2);
	}

	public void centerActorXY(Actor actor) {
		centerActorX(actor);
		actor.setY((height - actor.getHeight()) / 2);
	}

	public float getStageToOverlayX(float x) {
		return (x - camera.position.x) / camera.zoom + width / 2;
	}

	public float getStageToOverlayY(float y) {
		return (y - camera.position.y) / camera.zoom + height / 2;
	}

	@Override
	public void show() {
		if (!created) {
			created = true;
			create();
		}
		Gdx.input.setInputProcessor(new InputMultiplexer(this, overlay));
	}

	@Override
	public void render(float delta) {
		update(delta);
		for (int i = delayCodes.size - 1; i >= 0; i--) {
			delayTimes.items[i] -= delta;
			if (delayTimes.items[i] <= 0) {
				delayTimes.removeIndex(i);
				onDelayCall(delayCodes.removeIndex(i));
			}
		}
		background.act(delta);
		world.act(delta);
		overlay.act(delta);

		ScreenUtils.clear(0, 0, 0, 1);
		background.getViewport().apply();
		background.draw();
		world.getViewport().apply();
		world.draw();
		overlay.getViewport().apply();
		overlay.draw();
	}

	@Override
	public void resize(int width, int height) {
		background.getViewport().update(width, height, true);
		world.getViewport().update(width, height);
		overlay.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		background.dispose();
		world.dispose();
		overlay.dispose();
		batch.dispose();
	}
}
