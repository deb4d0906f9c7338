/*
 * End-to-end tests of the level, each driving the real game through the captured input processor
 * and rendered frames, then reading actors from the world and overlay and the Mockito mocks for
 * sounds, music, services and the app. Helpers put a star or a missile on the plane, since items
 * that share its spot collide within a few frames, and hold missiles at set distances to bring on
 * a split. Some tests restart the game midway through dispose and startGame, which keeps the
 * preferences of that test.
 */
package com.dradeza.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.dradeza.AircraftVSRockets;
import com.dradeza.SoundBtn;
import com.dradeza.levels.ui.GamePad;
import com.dradeza.levels.ui.PausedDialog;
import com.dradeza.levels.ui.Pointer;
import com.dradeza.levels.ui.Result;
import com.dradeza.levels.ui.StarCounter;
import com.dradeza.levels.ui.TimeCounter;

/**
 * One test a job, played through the game's own input and frames.
 */
public class JobsTest extends GameTestBase {

	private static String text(Group group) {
		// The text of the first Label found in the group, depth first, is taken as the counter's
		// value.
		return find(group, Label.class).first().getText().toString();
	}

	private Star placeStarOnPlane() {
		Star star = find(world(), Star.class).first();
		star.setPosition(level().getPlane().getX(), level().getPlane().getY());
		return star;
	}

	private void hitPlaneWithMissile() {
		Missile missile = new Missile(level());
		level().addChild(missile);
		missile.setPosition(level().getPlane().getX(), level().getPlane().getY());
		// Four frames give the level time to detect the overlap with the plane.
		step(4 * FRAME);
	}

	/**
	 * Holds the missiles apart, 300 px beside the shielded plane, for the given frames, then holds the
	 * first one 45 px from it, in split range, for up to 300 more; true once a split adds a missile.
	 */
	private boolean firstMissileSplitsAfter(int frames) {
		int count = 0;
		for (int f = 0; f < frames + 300; f++) {
			Plane plane = level().getPlane();
			plane.setShield(true);
			Array<Missile> missiles = find(world(), Missile.class);
			for (int i = 0; i < missiles.size; i++) {
				// Missile i sits 300 px right of the plane and 50*i px above it; from frame frames
				// on, missile 0 alone moves to 45 px right, level with the plane.
				missiles.get(i).setPosition(plane.getX() + (f >= frames && i == 0 ? 45 : 300), plane.getY() + 50 * i);
			}
			// The count is taken at the first close frame, so any later rise means a missile was
			// added after the move.
			if (f == frames) count = missiles.size;
			step(FRAME);
			if (f >= frames && find(world(), Missile.class).size > count) return true;
		}
		return false;
	}

	@Test
	public void startShowsTheLevel() {
		step(FRAME);
		Plane plane = level().getPlane();
		assertSame(Plane.class, plane.getClass());
		// The plane starts within 5 px of x 1000 and moving down.
		assertEquals(1000, plane.getX(), 5);
		assertTrue(plane.v.y < 0);
		assertEquals("0", text(find(overlay().getRoot(), StarCounter.class).first()));
		assertEquals("00:00", text(find(overlay().getRoot(), TimeCounter.class).first()));
		assertEquals(1, find(overlay().getRoot(), GamePad.class).size);
		assertEquals(1, find(overlay().getRoot(), SoundBtn.class).size);
		verify(musics.get("music2.ogg")).setLooping(true);
		verify(musics.get("music2.ogg")).play();
	}

	@Test
	public void padSteersThePlaneAndTheCameraFollows() {
		step(FRAME);
		int clouds = find(world(), Cloud.class).size;
		GamePad pad = find(overlay().getRoot(), GamePad.class).first();
		float cx = pad.getX() + pad.getWidth() / 2, cy = pad.getY() + pad.getHeight() / 2;
		input.touchDown((int)cx, (int)(800 - cy), 0, 0);
		input.touchDragged((int)cx + 60, (int)(800 - cy), 0);
		step(1);
		Plane plane = level().getPlane();
		assertTrue(plane.v.x > 190);
		// After a second the camera keeps the plane at the centre (240, 400) of the 480x800
		// overlay.
		assertEquals(240, level().getStageToOverlayX(plane.getX()), 1);
		assertEquals(400, level().getStageToOverlayY(plane.getY()), 1);
		// Flying on for 3.5 s more must add clouds to the world.
		survive(3.5f);
		assertTrue(find(world(), Cloud.class).size > clouds);
	}

	@Test
	public void flyingIntoAStarCountsIt() {
		step(3 * FRAME);
		Array<Star> stars = find(world(), Star.class);
		// Two to four stars exist after three frames, and every pointer on the overlay is shown.
		assertTrue(stars.size >= 2 && stars.size <= 4);
		for (Pointer pointer : find(overlay().getRoot(), Pointer.class)) {
			assertTrue(pointer.isVisible());
		}
		Star star = placeStarOnPlane();
		float x = star.getX(), y = star.getY();
		step(4 * FRAME);
		assertStarGone(star, x, y);
		assertEquals("1", text(find(overlay().getRoot(), StarCounter.class).first()));
		// A collected star leaves five splash pieces and plays star.mp3.
		assertEquals(5, find(world(), StarSplash.class).size);
		verify(sounds.get("star.mp3")).play();
	}

	@Test
	public void missilesComeAfterThreeSeconds() {
		// No missile up to 2.9 s; by 3.2 s one is there with a shown pointer and a trail, and 4.5
		// s later its pointer is gone.
		step(2.9f);
		assertEquals(0, find(world(), Missile.class).size);
		step(0.3f);
		Missile missile = find(world(), Missile.class).first();
		assertTrue(missile.getPointer().isVisible());
		assertTrue(find(world(), MissileTrail.class).size > 0);
		step(4.5f);
		assertNull(missile.getPointer());
		verify(sounds.get("rocket.mp3")).play();

		// A split missile that explodes on another leaves its slot to a missile that can split.
		game.dispose();
		startGame(0);
		// After 480 frames, 8 s, the first missile must split when held 45 px from the plane.
		assertTrue(firstMissileSplitsAfter(480));
		Array<Missile> pair = find(world(), Missile.class);
		// Both missiles of the pair are moved to one spot away from the plane so they collide; the
		// first is then gone, and a new first missile must split again.
		for (Missile m : pair) m.setPosition(level().getPlane().getX() + 300, level().getPlane().getY() + 300);
		step(4 * FRAME);
		assertNull(pair.first().getStage());
		assertTrue(firstMissileSplitsAfter(480));
	}

	@Test
	public void shieldAbsorbsOneHit() {
		step(FRAME);
		Bonus bonus = new Bonus(level());
		bonus.setType(Bonus.TYPE_SHIELD);
		level().addChild(bonus);
		bonus.setPosition(level().getPlane().getX(), level().getPlane().getY());
		step(4 * FRAME);
		assertNull(bonus.getStage());
		assertTrue(level().getPlane().isWithShield());
		verify(sounds.get("powerup.mp3")).play();

		hitPlaneWithMissile();
		assertFalse(level().getPlane().isWithShield());
	}

	@Test
	public void bombsFallAfterFifteenSeconds() {
		boolean early = false, late = false;
		for (float t = 0; t < 120 && !late; t += 0.1f) {
			survive(0.1f);
			boolean bomb = find(world(), Bomb.class).size > 0;
			// Bombs must not show before 14.9 s and must show at some point before 120 s; the loop
			// ends at the first one.
			if (t < 14.9f) early |= bomb;
			else late |= bomb;
		}
		assertFalse(early);
		assertTrue(late);
	}

	@Test
	public void timeCounterShowsWholeSeconds() {
		survive(65.5f);
		// 65.5 s of frames reads 01:05, so the part of a second is dropped.
		assertEquals("01:05", text(find(overlay().getRoot(), TimeCounter.class).first()));
	}

	@Test
	public void escapePausesWithADialogAndPlayResumes() {
		clearInvocations(app);
		step(FRAME);
		// keyDown returning true shows the escape key is handled.
		assertTrue(input.keyDown(Keys.ESCAPE));
		Plane plane = level().getPlane();
		float y = plane.getY();
		step(0.5f);
		// While paused the plane's y stays exactly the same over half a second.
		assertEquals(y, plane.getY(), 0);
		PausedDialog dialog = find(overlay().getRoot(), PausedDialog.class).first();
		// The dialog's second button resumes; its first button exits the app, as checked at the
		// end.
		tap(find(dialog, ImageButton.class).get(1));
		assertNull(dialog.getStage());
		step(0.5f);
		assertTrue(plane.getY() < y);
		verify(musics.get("music2.ogg"), atLeastOnce()).play();

		// Space pauses without a dialog, and a second space resumes.
		input.keyDown(Keys.SPACE);
		y = plane.getY();
		step(0.5f);
		assertEquals(y, plane.getY(), 0);
		assertEquals(0, find(overlay().getRoot(), PausedDialog.class).size);
		input.keyDown(Keys.SPACE);
		step(0.5f);
		assertTrue(plane.getY() < y);

		input.keyDown(Keys.ESCAPE);
		// Space while the escape dialog is open resumes play and removes the dialog.
		input.keyDown(Keys.SPACE);
		assertEquals(0, find(overlay().getRoot(), PausedDialog.class).size);
		y = plane.getY();
		step(0.5f);
		assertTrue(plane.getY() < y);

		input.keyDown(Keys.ESCAPE);
		tap(find(find(overlay().getRoot(), PausedDialog.class).first(), ImageButton.class).get(0));
		verify(app).exit();
	}

	@Test
	public void aHitEndsTheGameAndShowsTheResult() {
		// 5 s of play and one star before the hit give the time 00:05 and one star in the result.
		step(5);
		placeStarOnPlane();
		step(4 * FRAME);
		hitPlaneWithMissile();
		assertNull(level().getPlane());
		// The hit removes the plane and leaves one parachute and five debris pieces.
		assertTrue(find(world(), Parachute.class).size == 1);
		assertEquals(5, find(world(), PlaneDebris.class).size);
		// The result is not shown 0.7 s after the hit and is shown by 0.8 s.
		step(0.7f);
		assertEquals(0, find(overlay().getRoot(), Result.class).size);
		step(0.1f);
		Result result = find(overlay().getRoot(), Result.class).first();
		String labels = "";
		for (Label label : find(result, Label.class)) labels += label.getText() + "|";
		// Labels read stars, star points, time, time points, label and total: one star gives 10
		// and 5 s gives 5, for 15.
		assertEquals("x 1|10|00:05|5|Total|15|", labels);
		assertEquals(15, AircraftVSRockets.data.getHiScore());
		// The end also stores the hi-score, adds the round's star to the stored total and submits
		// 15.
		assertEquals(1, Gdx.app.getPreferences("AircraftVSRockets").getInteger("stars"));
		verify(services).submitScore(15);
	}

	@Test
	public void resultButtonsRetryLeaveAndShowTheLeaderboard() {
		hitPlaneWithMissile();
		step(1);
		Level first = level();
		Result result = find(overlay().getRoot(), Result.class).first();
		Array<ImageButton> buttons = find(result, ImageButton.class);
		// Result buttons by index: 2 shows the leaderboard, 0 exits the app, 1 retries with a new
		// Level.
		tap(buttons.get(2));
		verify(services).showLeaderboard();
		clearInvocations(app);
		tap(buttons.get(0));
		verify(app).exit();
		tap(buttons.get(1));
		assertNotSame(first, level());
		step(FRAME);
		assertTrue(level().getPlane() != null);
	}

	@Test
	public void screenshotButtonWritesAndSharesTheImage() {
		step(FRAME);
		// Deleted first, so a non-empty file afterwards proves the tap wrote it.
		Gdx.files.external("shareimage.png").delete();
		for (ImageButton button : find(overlay().getRoot(), ImageButton.class)) {
			// Every overlay ImageButton but the sound toggle is tapped, so the test does not
			// depend on which one shares.
			if (!(button instanceof SoundBtn)) tap(button);
		}
		assertTrue(Gdx.files.external("shareimage.png").length() > 0);
		verify(services).share(argThat(file -> file.name().equals("shareimage.png")));
	}

	@Test
	public void soundButtonTurnsSoundAndMusicOffAndOn() {
		step(FRAME);
		SoundBtn button = find(overlay().getRoot(), SoundBtn.class).first();
		tap(button);
		assertFalse(AircraftVSRockets.media.isSoundOn());
		verify(musics.get("music2.ogg")).stop();
		placeStarOnPlane();
		step(4 * FRAME);
		// With sound off star.mp3 is never loaded, so no mock exists for it.
		assertEquals(null, sounds.get("star.mp3"));
		clearInvocations(musics.get("music2.ogg"));
		tap(button);
		assertTrue(AircraftVSRockets.media.isSoundOn());
		verify(musics.get("music2.ogg")).play();
	}

	@Test
	public void planeIdPicksTheCraft() {
		// Ids 0 to 3 pick four craft, and id 4 also gives ZPlane.
		Class<?>[] crafts = {Plane.class, Heli.class, Jet.class, ZPlane.class, ZPlane.class};
		for (int id = 0; id < crafts.length; id++) {
			game.dispose();
			startGame(id);
			assertSame(crafts[id], level().getPlane().getClass());
		}
		game.dispose();
		// With null the id 4 stored by the last start stays, so ZPlane again.
		startGame(null);
		assertSame(ZPlane.class, level().getPlane().getClass());
	}

	@Test
	public void topPaddingLowersThePanelAndThePointers() {
		step(FRAME);
		Level.setTopPadding(50);
		level().applyTopPadding();
		// With 50 px padding the star counter's panel sits at 800 - 70 - 50 = 680, and pointers
		// stay at or below 800 - 80 - 50 = 670.
		assertEquals(800 - 70 - 50, find(overlay().getRoot(), StarCounter.class).first().getParent().getY(), 0);
		step(0.5f);
		for (Pointer pointer : find(overlay().getRoot(), Pointer.class)) {
			assertTrue(pointer.getY() <= 800 - 80 - 50);
		}
	}
}
