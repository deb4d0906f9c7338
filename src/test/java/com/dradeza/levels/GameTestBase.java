/*
 * Starts one headless libGDX backend per JVM with mocked GL, graphics, audio and input, then
 * builds a fresh game before each test and disposes it after. The mocks hold state the tests read:
 * sounds and musics map each loaded file name to its Mockito mock, and input holds whatever
 * processor the game installs. Helpers render frames at a fixed 1/60 s, find actors in the world
 * or the overlay, and tap through that processor, so tests go through the game's own handlers.
 */
package com.dradeza.levels;

import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.withSettings;

import java.io.File;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.dradeza.AircraftVSRockets;
import com.dradeza.desktop.DesktopServices;

/**
 * Runs the game as the desktop start joins it, on the headless backend with a GL mock, and drives
 * it frame by frame on the test thread.
 */
public abstract class GameTestBase {
	protected static final float FRAME = 1 / 60f;
	protected static Application app;
	protected static InputProcessor input;
	protected static final Map<String, Sound> sounds = new HashMap<String, Sound>();
	protected static final Map<String, Music> musics = new HashMap<String, Music>();

	protected AircraftVSRockets game;
	protected DesktopServices services;

	@BeforeClass
	public static void startBackend() {
		// app is static, so the backend and its mocks are set up once and shared by every test
		// class in the run.
		if (app != null) return;
		File home = new File(System.getProperty("java.io.tmpdir"), "avr-test-home");
		home.mkdirs();
		// Points user.home at a temporary folder, so the preferences and external files the game
		// writes during tests land there.
		System.setProperty("user.home", home.getPath());
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate stops the backend's own loop from rendering; the game renders only when
		// step calls it.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);

		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		// Shaders and programs get id 1, and every shader status query and the link status query
		// write 1 into the result buffer, so the game's shader setup sees success on the mock.
		doReturn(1).when(gl).glCreateShader(anyInt());
		doReturn(1).when(gl).glCreateProgram();
		doAnswer(inv -> ((IntBuffer)inv.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(inv -> ((IntBuffer)inv.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;

		// The spy keeps the backend's other answers but fixes the screen at the game's 480x800 and
		// the delta time at one frame.
		Graphics graphics = spy(Gdx.graphics);
		doReturn(480).when(graphics).getWidth();
		doReturn(800).when(graphics).getHeight();
		doReturn(480).when(graphics).getBackBufferWidth();
		doReturn(800).when(graphics).getBackBufferHeight();
		doReturn(FRAME).when(graphics).getDeltaTime();
		Gdx.graphics = graphics;

		Audio audio = mock(Audio.class, withSettings().stubOnly());
		// Each file name gets one mock, reused on later loads, so tests can verify plays through
		// sounds.get(name); a name that was never loaded stays null.
		doAnswer(inv -> sounds.computeIfAbsent(((FileHandle)inv.getArgument(0)).name(), n -> mock(Sound.class))).when(audio).newSound(any());
		doAnswer(inv -> musics.computeIfAbsent(((FileHandle)inv.getArgument(0)).name(), n -> mock(Music.class))).when(audio).newMusic(any());
		Gdx.audio = audio;

		Input in = mock(Input.class, withSettings().stubOnly());
		// Keeps the processor the game sets, which the tests call directly for touches and keys.
		doAnswer(inv -> input = inv.getArgument(0)).when(in).setInputProcessor(any());
		Gdx.input = in;

		// Spied so that tests can verify calls to exit.
		app = spy(Gdx.app);
		Gdx.app = app;
	}

	private Level worldLevel;
	private Group world;

	@Before
	public void startGame() {
		// Clearing gives each test a fresh hi-score, star total and plane id; startGame(0) then
		// stores plane 0.
		Gdx.app.getPreferences("AircraftVSRockets").clear();
		startGame(0);
	}

	protected void startGame(Integer planeId) {
		// The maps are static, so they are emptied to let verifications see only this game's
		// loads.
		sounds.clear();
		musics.clear();
		services = spy(new DesktopServices());
		game = new AircraftVSRockets(services, planeId);
		game.create();
	}

	@After
	public void endGame() {
		game.dispose();
		// Top padding is static in Level, so it is reset to keep one test's value from reaching
		// the next.
		Level.setTopPadding(0);
	}

	protected Level level() {
		return (Level)game.getScreen();
	}

	protected Stage overlay() {
		// The tests take the overlay stage as the second processor of the multiplexer that the
		// level installs.
		return (Stage)((InputMultiplexer)input).getProcessors().get(1);
	}

	protected Group world() {
		// Cached per level because the root is reached through the plane's stage: it is read while
		// the plane exists and reused after the plane is gone.
		if (worldLevel != level()) {
			worldLevel = level();
			world = level().getPlane().getStage().getRoot();
		}
		return world;
	}

	/** Renders frames of 1/60 s for the given time, as the game loop does. */
	protected void step(float seconds) {
		// Counts by adding FRAME, so float rounding can run one frame more than seconds times 60.
		for (float t = 0; t < seconds; t += FRAME) {
			game.render();
		}
	}

	/** Like step, but the plane gets a new shield every 0.1 s, so it lives on. */
	protected void survive(float seconds) {
		for (float t = 0; t < seconds; t += 0.1f) {
			// The shield is restored before each 0.1 s of frames, so a hit in that time takes the
			// shield instead of the plane.
			level().getPlane().setShield(true);
			step(0.1f);
		}
	}

	/** A removed star goes back to its pool, and the level may spawn it again elsewhere. */
	protected static void assertStarGone(Star star, float x, float y) {
		// Fails only if the star is still on a stage at the exact spot where it was placed.
		assertFalse(star.getStage() != null && star.getX() == x && star.getY() == y);
	}

	/** Every actor of the type under root, depth first. */
	@SuppressWarnings("unchecked")
	protected static <T extends Actor> Array<T> find(Group root, Class<T> type) {
		Array<T> found = new Array<T>();
		for (Actor actor : root.getChildren()) {
			if (type.isInstance(actor)) found.add((T)actor);
			if (actor instanceof Group) found.addAll(find((Group)actor, type));
		}
		return found;
	}

	/** A tap at overlay coordinates, through the game's input processor. */
	protected void tap(float x, float y) {
		// Overlay y grows upward and screen y downward, so y is flipped against the 800 px height:
		// overlay (240, 100) is sent as screen (240, 700).
		input.touchDown((int)x, (int)(800 - y), 0, Input.Buttons.LEFT);
		input.touchUp((int)x, (int)(800 - y), 0, Input.Buttons.LEFT);
	}

	protected void tap(Actor actor) {
		// Taps the centre of the actor, converted to stage coordinates.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(p.x, p.y);
	}
}
