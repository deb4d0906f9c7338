/*
 * Tests of single rules behind the jobs: which items destroy each other, the bonus effects,
 * missile steering, expiry and difficulty, dropping far stars, the Randomizer weights, pointer
 * placement, result text, Clip frame order and the hi-score rule. Helpers add items at an offset
 * from the plane, so positions are relative to it, and most tests run one frame first so the plane
 * exists.
 */
package com.dradeza.levels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.boontaran.games.Clip;
import com.dradeza.AircraftVSRockets;
import com.dradeza.GameItem;
import com.dradeza.levels.ui.Pointer;
import com.dradeza.levels.ui.Result;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest extends GameTestBase {

	/**
	 * Added before it is positioned, at the plane's position plus (dx, dy); the plane must exist,
	 * so callers step a frame first.
	 */
	private <T extends GameItem> T add(T item, float dx, float dy) {
		level().addChild(item);
		item.setPosition(level().getPlane().getX() + dx, level().getPlane().getY() + dy);
		return item;
	}

	private Missile missile(float dx, float dy, float rotation) {
		Missile missile = add(new Missile(level()), dx, dy);
		missile.setRotation(rotation);
		missile.init();
		return missile;
	}

	private Bonus bonus(int type) {
		Bonus bonus = new Bonus(level());
		bonus.setType(type);
		add(bonus, 0, 0);
		// Placed on the plane and stepped four frames, so the bonus is taken before it is
		// returned.
		step(4 * FRAME);
		return bonus;
	}

	@Test
	public void collisionsBetweenItems() {
		step(FRAME);
		// Each pair shares one spot away from the plane, a missile with a missile, a decoy or a
		// bomb, and both items of each pair must be removed.
		GameItem[][] pairs = {
			{missile(150, 150, 0), missile(150, 150, 0)},
			{missile(-150, 150, 0), add(new Distractor(level()), -150, 150)},
			{missile(150, -150, 0), add(new Bomb(level()), 150, -150)},
		};
		for (GameItem[] pair : pairs) {
			step(4 * FRAME);
			assertNull(pair[0].getStage());
			assertNull(pair[1].getStage());
		}
		assertTrue(find(world(), Explosion.class).size > 0);
		verify(sounds.get("explosion.mp3"), atLeastOnce()).play();

		// A missile and a star on one spot leave each other in place.
		Missile missile = missile(-150, -150, 0);
		Star star = add(new Star(level()), -150, -150);
		step(4 * FRAME);
		assertNotNull(missile.getStage());
		assertNotNull(star.getStage());
	}

	@Test
	public void distractorAndNitrousBonuses() {
		step(FRAME);
		bonus(Bonus.TYPE_DISTRACTOR);
		Array<Distractor> decoys = find(world(), Distractor.class);
		assertEquals(3, decoys.size);
		step(0.2f);
		// After 0.2 s the three decoys no longer share one position.
		assertTrue(decoys.get(0).getX() != decoys.get(1).getX() || decoys.get(0).getY() != decoys.get(1).getY());

		Plane plane = level().getPlane();
		bonus(Bonus.TYPE_NITROUS);
		// Nitrous raises speed from 200 to 250, and it is back to 200 after 2.1 s.
		assertEquals(250, plane.speed, 0.01f);
		step(2.1f);
		assertEquals(200, plane.speed, 0.01f);
	}

	@Test
	public void missileTurnsToTheNearestTarget() {
		step(FRAME);
		Missile toPlane = missile(400, 0, 180);
		Missile toDecoy = missile(-400, 0, 0);
		add(new Distractor(level()), -400, 100);
		step(0.3f);
		// The missile 400 px right, pointing left at 180, turns toward the plane; the one 400 px
		// left, pointing right, turns toward the decoy 100 px above it, so its angle ends between
		// 20 and 180.
		assertTrue(toPlane.getRotation() >= 180);
		assertTrue(toDecoy.getRotation() > 20 && toDecoy.getRotation() < 180);
	}

	@Test
	public void missilesExpireAndFade() {
		step(FRAME);
		Missile missile = missile(-400, 350, 90);
		// Aging it 14.1 s at once puts it near its end: after 1 s more its alpha is below 0.6, and
		// after 2.1 s it is removed.
		missile.update(14.1f);
		step(1);
		assertTrue(missile.getColor().a < 0.6f);
		step(1.1f);
		assertNull(missile.getStage());
	}

	@Test
	public void farStarsAreDropped() {
		step(2 * FRAME);
		Star star = find(world(), Star.class).first();
		// 1300 px beside the plane, the star must be dropped within 1.1 s.
		float x = level().getPlane().getX() + 1300, y = level().getPlane().getY();
		star.setPosition(x, y);
		step(1.1f);
		assertStarGone(star, x, y);
	}

	/** Clears the missiles, then lets the level bring them back up to its minimum. */
	private Array<Missile> respawnMissiles() {
		// Removing every missile and stepping four frames lets the level refill up to its current
		// minimum.
		for (Missile missile : find(world(), Missile.class)) level().removeChild(missile);
		step(4 * FRAME);
		return find(world(), Missile.class);
	}

	@Test
	public void difficultyRaisesMissileCountAndSpeed() {
		survive(16);
		Array<Missile> missiles = respawnMissiles();
		// At 16 s the level keeps two missiles at speed 225; at 46 s three, each at 230 or 245.
		assertEquals(2, missiles.size);
		assertEquals(225, missiles.first().speed, 0);
		survive(30);
		missiles = respawnMissiles();
		assertEquals(3, missiles.size);
		for (Missile missile : missiles) {
			assertTrue(missile.speed == 230 || missile.speed == 245);
		}
	}

	@Test
	public void randomizerPicksByWeight() {
		Randomizer randomizer = new Randomizer();
		// Weights 0, 0, 5 give index 2 on all 300 draws.
		randomizer.setDistribution(0, 0, 5);
		int[] counts = new int[3];
		for (int i = 0; i < 300; i++) counts[randomizer.getInt()]++;
		assertArrayEquals(new int[] {0, 0, 300}, counts);

		// The bonus pick is shifted by one: with weights 0, 4, 0 it gives 1 for 80% and 0 for the rest.
		randomizer.setDistribution(0, 4, 0);
		counts = new int[3];
		for (int i = 0; i < 1000; i++) counts[randomizer.getIntForBonus()]++;
		assertEquals(0, counts[2]);
		assertEquals(800, counts[1], 80);
	}

	@Test
	public void pointerTracksAnOffScreenItemInsideTheScreen() {
		step(FRAME);
		Star near = add(new Star(level()), 100, 100);
		Star far = add(new Star(level()), 1000, 100);
		step(2 * FRAME);
		Pointer nearPointer = near.getPointer(), farPointer = far.getPointer();
		assertFalse(nearPointer.isVisible());
		assertTrue(farPointer.isVisible());
		// The star 1000 px right pins its pointer at x 480 - 32; its y is the star's overlay
		// height, 400 + 100, plus the distance the plane fell in two frames, within 4 px.
		assertEquals(480 - 32, farPointer.getX(), 0.5f);
		assertEquals(400 + 100 + level().getPlane().v.y * 2 * FRAME * -1, farPointer.getY(), 4);
	}

	@Test
	public void resultShowsTimeAsMinutesAndSeconds() {
		Result result = new Result();
		// 7 stars give 70 points and 6005 s give 6005, for 6075; 6005 s shows as 100:05, so
		// minutes do not wrap into hours.
		result.setData(7, 6005);
		String labels = "";
		for (Label label : find(result, Label.class)) labels += label.getText() + "|";
		assertEquals("x 7|70|100:05|6005|Total|6075|", labels);
	}

	@Test
	public void clipPlaysItsFramesInOrder() {
		final IntArray frames = new IntArray();
		final int[] completed = {0};
		Clip clip = new Clip(AircraftVSRockets.getRegion("plane"), 50, 50);
		clip.setFPS(10);
		clip.addListener(new Clip.ClipListener() {
			public void onFrame(int num) {
				frames.add(num);
			}
			public void onComplete() {
				completed[0]++;
			}
		});
		// Looping at 10 fps, seven 0.1 s updates play the six listed frames, then wrap to 0 and 1.
		clip.playFrames(new int[] {0, 1, 2, 3, 2, 1}, true);
		for (int i = 0; i < 7; i++) clip.update(0.1f);
		assertArrayEquals(new int[] {0, 1, 2, 3, 2, 1, 0, 1}, frames.toArray());
		frames.clear();
		// Without looping every frame plays once, four here, and onComplete fires once.
		clip.playAllFrames(false);
		for (int i = 0; i < 10; i++) clip.update(0.1f);
		assertArrayEquals(new int[] {0, 1, 2, 3}, frames.toArray());
		assertEquals(1, completed[0]);
	}

	@Test
	public void hiScoreKeepsTheHigherValue() {
		AircraftVSRockets.data.setHiScore(50);
		// A lower score leaves 50 in place.
		AircraftVSRockets.data.setHiScore(30);
		assertEquals(50, AircraftVSRockets.data.getHiScore());
	}
}
