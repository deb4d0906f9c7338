/*
 * Runs one endless round of the plane-versus-rockets game on a world that keeps growing around the
 * plane. Each frame, update moves every tracked GameItem and positions its edge pointer. During
 * play it also follows the plane with the camera, adds cloud tiles as the view nears the world
 * bounds, and tops up stars, bonuses, bombs and missiles. Spawn rates follow elapsed time through
 * the difficulty level, and every fourth frame it tests pairs for circle overlap. addChild and
 * removeChild keep gameItems, stars, missiles and pointers in step with the stage and return
 * pooled objects. A hit without shield ends play, scatters debris and shows the result, which
 * converts stars and seconds into a score.
 */
package com.dradeza.levels;

import com.dradeza.AircraftVSRockets;
import com.dradeza.GameItem;
import com.dradeza.SoundBtn;
import com.dradeza.levels.ui.GamePad;
import com.dradeza.levels.ui.PausedDialog;
import com.dradeza.levels.ui.Pointer;
import com.dradeza.levels.ui.Result;
import com.dradeza.levels.ui.StarCounter;
import com.dradeza.levels.ui.TimeCounter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ScreenUtils;
import com.boontaran.MessageListener;
import com.boontaran.games.Clip;
import com.boontaran.games.StageGame;
import com.boontaran.games.Util;

import java.util.Random;

/**
 * Keeps the state machine PLAY, PAUSE, GAME_OVER in state; RETRY, BACK, LEADERBOARD, SUBMIT_SCORE
 * and SHARE_SCREEN are the codes handed to call for the hosting game to act on.
 */
public class Level extends StageGame {
	
	private static final String TAG = "Level";
	public static final int RETRY = 1;
	public static final int BACK = 2;
	public static final int LEADERBOARD = 3;
	public static final int SUBMIT_SCORE = 4;
	private static final int PLAY = 1;
	private static final int PAUSE = 2;
	
	public static final int SHARE_SCREEN = 5;
	private static final int GAME_OVER = 3;

	/**
	 * Static, so a value set once applies to every Level created afterwards; it lowers the top
	 * panel and shrinks the area where edge pointers may sit.
	 */
	private static float topPadding = 0;
	
	
	/**
	 * Only stores the value; a Level already created picks it up only when applyTopPadding is
	 * called.
	 */
	public static void setTopPadding (float padding) {
		topPadding = padding;
	}
	
	
	/**
	 * Safe to call before create, because the null check skips the panel until it exists.
	 */
	public void applyTopPadding () {
		if (topPanel != null) {
			topPanel.setY (getHeight() - topPanel.getHeight() - topPadding);
		}
	}
	
	private float worldWidth = 2000;
	private float worldHeight = 2000;
	/**
	 * Static and shared by all Level instances, so clouds freed in dispose are reused by the next
	 * level instead of being rebuilt.
	 */
	private static Pool<Cloud> poolClouds = new Pool<Cloud> () {
		@Override
		protected Cloud newObject() {
			return new Cloud();
		}
		
	};
	private Array<Cloud> clouds;
	private Vector2 centerWorld = new Vector2();
	private GamePad pad;
	private Group topPanel;
	private StarCounter starCounter;
	private TimeCounter timeCounter;
	private float boundLeft, boundRight, boundTop, boundBottom;
	private float camLeft, camRight, camTop, camBot;
	private Plane plane;
	private int difficultyLevel = 0;
	
	private Pool<Star> poolStars = new Pool<Star>() {
		@Override
		protected Star newObject() {
			return new Star(Level.this);
		}
		
	};
	
	private int collectedStars;
	private Pool<Pointer> poolPointer = new Pool<Pointer>() {
		@Override
		protected Pointer newObject() {
			return new Pointer();
		}
	};
	
	/**
	 * Trails spawned behind missiles through addMissileTrail; each trail receives this pool in its
	 * constructor.
	 */
	private Pool<MissileTrail> poolMissileTrail = new Pool<MissileTrail> () {
		@Override
		protected MissileTrail newObject() {
			return new MissileTrail (poolMissileTrail);
		}
	};
	
	
	private Pool<Missile> poolMissile = new Pool<Missile> () {
		@Override
		protected Missile newObject() {
			return new Missile(Level.this);
		}
		
	};
	
	private Pool<Bomb> poolBomb = new Pool <Bomb>() {
		@Override
		protected Bomb newObject () {
			return new Bomb (Level.this);
		}
	};
	
	private Pool<Missile2> poolMissile2 = new Pool<Missile2> () {
		@Override
		protected Missile2 newObject() {
			return new Missile2(Level.this);
		}
		
	};

	private Pool<Explosion> poolExplosion = new Pool<Explosion> () {
		@Override
		protected Explosion newObject() {
			return new Explosion (poolExplosion);
		}
		
	};

	private Pool<Parachute> poolParachute = new Pool<Parachute> () {
		@Override
		protected Parachute newObject() {
			return new Parachute (poolParachute);
		}
		
	};
	
	
	/**
	 * Stays null during play; once set by createParachute, update lowers and sways it every frame,
	 * even while paused.
	 */
	private Parachute parachute;
	/**
	 * Sway step added to the parachute's rotation; its sign flips whenever the angle reaches -10
	 * or 10, so the sway reverses.
	 */
	private float angleParachute;
	/**
	 * Counts down from 1 second; a bomb roll is made only on the frame it wraps back to exactly 1.
	 */
	private float bombTime;

	private Pool<StarSplash> poolStarSplash = new Pool<StarSplash>() {
		@Override
		protected StarSplash newObject() {
			return new StarSplash(Level.this, poolStarSplash);
		}
	};
	
	private Pool<Bonus> poolBonus = new Pool<Bonus> () {
		@Override
		protected Bonus newObject() {
			return new Bonus (Level.this);
		}
	};

	private Pool<Distractor> poolDistractor = new Pool<Distractor> () {
		@Override
		protected Distractor newObject() {
			return new Distractor (Level.this);
		}
	};
	
	private int timeInt;
	private int lastTimeInt;
	private float time;
	private Array<Cloud> tmpClouds = new Array<Cloud>();
	
	/**
	 * The first missile of a level is placed straight above the plane rather than at a random
	 * corner.
	 */
	private boolean firstMissile = true;
	private int state;
	/**
	 * Range of seconds between bonus spawns; difficultyChanged widens it as the level advances.
	 */
	private float bonusItemTimeMin = 14;
	private float bonusItemTimeMax = 14;
	private float bonusItemTime;
	private Randomizer bonusRandomizer = new Randomizer();
	private Array<GameItem> tmpTargets = new Array<GameItem>();
	private Result result;
	/**
	 * Time at which nitrous was picked up, or 0 when no boost is running.
	 */
	private float startSpdUp;
	private float curntSpdUp;
	
	private float trailTime;
	/**
	 * Pool for the trail puffs left behind the plane itself, separate from the missile-trail pool.
	 */
	private Pool<MissileTrail> poolTrail = new Pool<MissileTrail> () {
		@Override
		protected MissileTrail newObject() {
			return new MissileTrail(poolTrail);
		}
	};
	
	/**
	 * Stays false until the pad is first touched, so the plane trail uses a fixed angle before any
	 * steering.
	 */
	private boolean gotAngle = false;
	
	/**
	 * Rebuilds a shared array of every Distractor followed by the plane as its last element; the
	 * same array is returned on every call, so its contents change on the next call.
	 */
	protected Array<GameItem> getTargets () {
		tmpTargets.clear();
		for (int i=0;i<gameItems.size;i++) {
			GameItem item = gameItems.get(i);
			if (item instanceof Distractor) {
				tmpTargets.add(item);
			}
		}
		
		tmpTargets.add(plane);
		
		return tmpTargets;
	}
	
	protected Plane getPlane() {
		return plane;
	}
	
	/**
	 * Registers each GameItem once, however often it is re-added. Trackable items also get a
	 * pooled, initially hidden Pointer whose mode follows the item's type. Stars and missiles are
	 * also kept in their own lists for counting and splitting.
	 */
	@Override
	public void addChild(Actor child) {
		if (child instanceof GameItem ) {
			GameItem item = (GameItem)child;
			
			if (gameItems.contains(item, true) == false) {
				gameItems.add(item);
			
				if (child instanceof TrackableGameItem) {
					Pointer pointer = poolPointer.obtain();
					((TrackableGameItem)item).setPointer(pointer);
					pointer.setItem((TrackableGameItem)item);
					pointers.add(pointer);
					pointer.setVisible(false);
					addOverlayChild(pointer);
					pointerTime = 0;
					
					if (item instanceof Star) {
						stars.add ((Star)item);
						pointer.setMode(Pointer.MODE_STAR);
					}
					else if (item instanceof Missile) {
						missiles.add((Missile)item);
						pointer.setMode(Pointer.MODE_MISSILE);
					}
					else if (item instanceof Bonus) {
						Bonus bonus = (Bonus)item;
						if (bonus.getType() == Bonus.TYPE_SHIELD)
							pointer.setMode(Pointer.MODE_SHIELD);
						else if (bonus.getType() == Bonus.TYPE_DISTRACTOR)
							pointer.setMode(Pointer.MODE_DISTRACTOR);
						else if (bonus.getType() == Bonus.TYPE_NITROUS)
							pointer.setMode(Pointer.MODE_NITROUS);
					}
				}
			}
			
		}
		
		// Reached for every actor, including ones already registered; createClouds relies on this
		// to re-add items without duplicating them in gameItems.
		super.addChild(child);
	}
	
	
	/**
	 * Spawns three distractors 120 degrees apart. disNum counts down 2, 1, 0, so with startDeg 30
	 * the angles are 270, 150 and 30. Each starts 10 px out along its angle and moves away at 100
	 * px/s.
	 */
	private void createDistractor (float x,float y) {
		float startDeg = MathUtils.random (360);
		int disNum = 3;
		
		while (disNum-- > 0) {
			Distractor dis = poolDistractor.obtain();
			dis.setPosition (x,y);
			
			float deg = startDeg + 360*disNum/3;
			float x0 = 10*MathUtils.cos(deg*3.14f/180f);
			float y0 = 10*MathUtils.sin(deg*3.14f/180f);
			
			dis.moveBy(x0, y0);
			dis.setVDeg(100, deg);
			
			addChild(dis);
		}
		
	}
	
	
	
	/**
	 * Detaches the pointer from the overlay and its list before returning it to the pool, so a
	 * reused pointer never appears twice.
	 */
	protected void removePointer (Pointer pointer) {
		removeOverlayChild (pointer);
		pointers.removeValue (pointer, true);
		poolPointer.free (pointer);
	}
	
	/**
	 * Undoes addChild: releases the item's pointer, drops it from the type lists and frees stars,
	 * missiles (split by subclass), bonuses and distractors back to their own pools.
	 */
	@Override
	public void removeChild(Actor child) {
		if (child instanceof TrackableGameItem) {
			Pointer pointer = ((TrackableGameItem)child).getPointer();
			if (pointer != null) {
				removePointer(pointer);
				((TrackableGameItem)child).setPointer(null);
			}
			
			if (child instanceof Star) {
				stars.removeValue((Star) child, true) ;
				poolStars.free ((Star)child);
			}
			else if (child instanceof Missile) {
				// The split flags go by index, so the later ones move down with their missiles.
				int index = missiles.indexOf((Missile) child, true);
				if (index >= 0) {
					System.arraycopy(distributedMissile, index + 1, distributedMissile, index, distributedMissile.length - index - 1);
					distributedMissile[distributedMissile.length - 1] = false;
				}
				missiles.removeValue((Missile) child, true);
				
				if (child instanceof Missile2) {
					poolMissile2.free((Missile2) child);
				}
				else {
					poolMissile.free((Missile)child);
				}
			}
			else if (child instanceof Bonus) {
				poolBonus.free((Bonus)child);
			}	
		}
		
		// Runs for every GameItem, trackable or not, so distractors, bombs and other items also
		// leave the collision list.
		if (child instanceof GameItem) {
			gameItems.removeValue((GameItem)child,true);
			
			if (child instanceof Distractor) {
				poolDistractor.free ((Distractor)child);
			}
		}
		
		super.removeChild(child);
	}
	
	/**
	 * Runs once when the level starts. Clouds are built before the plane exists, so createClouds
	 * skips re-adding it. The plane then starts at the centre of the first 2000 x 2000 tile.
	 */
	@Override
	protected void create() {
		parachute = null;
		angleParachute = 0.25f;
		bombTime = 1;
		startSpdUp = 0;
		curntSpdUp = 0;
		
		// add BG
		Image bg = AircraftVSRockets.createImage("bg/level_bg");
		addBackground (bg, true, true);
		
		// init bounds
		boundBottom = 0;
		boundLeft = 0;
		boundRight = worldWidth;
		boundTop = worldHeight;

		// init clouds
		if ( poolClouds.getFree () < 100) {
			// Tops the shared cloud pool up to 500 only when fewer than 100 are free, which avoids
			// rebuilding after the first level.
			Util.initPool (500, poolClouds);
		}
		
		Util.initPool (3, poolExplosion);
		Util.initPool (200, poolMissileTrail);
		
		clouds = new Array<Cloud>();
		// The first tile at 2000 x 2000 gets (2000*2000)/(400*400) = 25 clouds.
		createClouds (0,0, worldWidth,worldHeight, false);
		
		centerWorld.x=worldWidth/2;
		centerWorld.y=worldHeight/2;

		// Ids 0, 1 and 2 choose Plane, Heli and Jet; any other id gives ZPlane.
		int id = AircraftVSRockets.data.getSelectedPlaneId();
		
		if (id == 0)
			plane = new Plane (this);
		else if (id == 1)
			plane = new Heli(this);
		else if (id == 2) 
			plane = new Jet (this);
		else 
			plane = new ZPlane(this);
		
		
		addChild (plane);
		plane.setPosition(worldWidth/2, worldHeight/2);
		
		pad = new GamePad();
		addOverlayChild (pad);
		centerActorX(pad);
		pad.setY(80);
		
		topPanel = new Group ();
		topPanel.setTransform(false);
		topPanel.setSize(getWidth(), 70);
		addOverlayChild (topPanel);
		topPanel.setY(getHeight() - topPanel.getHeight());
		// Re-applies the static padding right after the default placement, so the panel sits
		// topPadding below the screen top.
		applyTopPadding ();
		
		starCounter = new StarCounter();
		topPanel.addActor(starCounter);
		starCounter.setX(12);
		starCounter.setY ((topPanel.getHeight() - starCounter.getHeight())/2);
		starCounter.setText("0");
		
		timeCounter = new TimeCounter ();
		topPanel.addActor (timeCounter);
		timeCounter.setX (starCounter.getRight() + 12);
		timeCounter.setY((topPanel.getHeight() - timeCounter.getHeight())/2);
		timeCounter.setTime(0);
		
		ImageButton b = AircraftVSRockets.createButton("screenshot");
		addOverlayChild(b );
		centerActorX (b);
		b.setY (getHeight() - 60);
		b.setX (getWidth() - 140);
		b.setScale (0.6f,0.6f);
		b.addListener(new ClickListener () {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Reads the back buffer flipped, copies it into an RGBA8888 pixmap and writes it
				// as a PNG to external storage before asking the host to share it.
				byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
				
				Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
				BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
				PixmapIO.writePNG(Gdx.files.external("shareimage.png"), pixmap);
				pixmap.dispose();
				
				Level.this.call (SHARE_SCREEN);
				AircraftVSRockets.media.playSound("button.mp3");
			}
		});
		
		SoundBtn btn = new SoundBtn ();
		topPanel.addActor(btn);
		btn.setX (getWidth() - btn.getWidth() - 10 );
		btn.setY(13);
		
		
		result = new Result ();
		result.addListener(new MessageListener () {
			@Override
			protected void receivedMessage (int what,Actor from) {
				if (what == Result.ON_PLAY) {
					Level.this.call(RETRY);
				}
				else if (what == Result.ON_BACK) {
					Level.this.call(BACK);
				}
				else if (what == Result.ON_CUP) {
					Level.this.call(LEADERBOARD);
				}
			}
		});
		
		// Both bounds start at 14, so the first bonus always appears after 14 seconds of play.
		bonusItemTime = MathUtils.random(bonusItemTimeMin , bonusItemTimeMax);
		
		// Applies level 0 settings, since difficultyLevel starts at 0: only regular missiles,
		// equal bonus settings.
		difficultyChanged();
		state = PLAY;
		
		// One split flag per index of the missiles array; at most 50 missiles can be tracked this
		// way.
		distributedMissile=new boolean[50];
		for(int i=0;i<distributedMissile.length;i++)
		{
			distributedMissile[i]=false;
		}
		// Counted in PLAY frames, not seconds; at 60 frames per second 500 frames is about 8.3
		// seconds between splits.
		distributeCooldown=500;
	}
	
	/**
	 * Hands the clouds back to the static pool before the stage is released, so the next level can
	 * reuse them.
	 */
	@Override
	public void dispose() {
		poolClouds.freeAll(clouds);
		
		super.dispose();
	}
	
	private int minMissiles;
	
	
	/**
	 * Spawns 1 to 3 stars just outside the view. Each x lies 32 to 200 px beyond the left or right
	 * edge and each y beyond the bottom or top edge, so a star starts off a corner of the screen.
	 */
	private void createStars () {
		int num = MathUtils.random(1,3);
		float minOffset = 200;
		float maxOffset = 32;
		float wOffset = 4000;
		float hOffset = 4000;
		
		
		while (num-- > 0) {
			
			float x,y;
			
			do {
				// Once the plane drifts more than 4000 px from the world centre on an axis, new
				// stars are placed on the side facing back toward the centre.
				if (plane.getX() - centerWorld.x>wOffset) {
					x = MathUtils.random(camLeft - minOffset ,camLeft - maxOffset);
				} 
				else if (plane.getX() - centerWorld.x < -wOffset) {
					x = MathUtils.random( camRight + minOffset, camRight + maxOffset);
				}
				else {
					if (MathUtils.randomBoolean())
						x = MathUtils.random(camLeft - minOffset ,camLeft - maxOffset);
					else 
						x = MathUtils.random( camRight + minOffset, camRight + maxOffset);
				}
				
				if (plane.getY() - centerWorld.y > hOffset) {
					y = MathUtils.random(camBot - maxOffset ,camBot - minOffset);
				}
				else if (plane.getY() - centerWorld.y < -hOffset) {
					y =MathUtils.random(camTop + maxOffset, camTop + minOffset);
				}
				else {
					if (MathUtils.randomBoolean())
						y = MathUtils.random(camBot - maxOffset ,camBot - minOffset);
					else
						y =MathUtils.random(camTop + maxOffset, camTop + minOffset);
				}
			} while (isStarTooClose (x,y));
			
			// Positions are retried until no existing star lies within 100 px; with few stars this
			// ends quickly.
			Star star = poolStars.obtain();
			star.setPosition(x,y);
			addChild(star);
		}
	}
	
	/**
	 * Compares squared distances to skip the square root; with minDist 100, a star at dx 60, dy 70
	 * gives 3600+4900 = 8500 < 10000, so it counts as too close.
	 */
	private boolean isStarTooClose (float x,float y) {
		float minDist = 100;
		for (Star star : stars) {
			float dx = star.getX() - x;
			float dy = star.getY() - y;
			if (dx*dx + dy*dy < minDist*minDist)
				return true;
		}
		return false;
	}
	
	/**
	 * Fills the rectangle starting at (startX, startY) with w*h/160000 clouds, each centred at a
	 * random point and moved until it overlaps no cloud from this batch.
	 */
	private void createClouds (float startX, float startY, float w, float h, boolean addOverlapped) {
		int num = (int)(w*h/(400*400));
		while (num-->0) {
			Cloud cloud = poolClouds.obtain();
			addChild(cloud);
			
			// Overlap is only checked against clouds of this same call, since tmpClouds is cleared
			// at the end.
			do {
				cloud.setX(MathUtils.random(w) + startX - cloud.getWidth()/2);
				cloud.setY(MathUtils.random(h) + startY - cloud.getHeight()/2);
			}
			while (isCloudOverlapped (tmpClouds,cloud));
			
			clouds.add(cloud);
			tmpClouds.add(cloud);
			
			// Tiles grown around the camera hide clouds already in view, so nothing pops into
			// sight on screen.
			if (addOverlapped && isInView(cloud)) {
				cloud.setVisible(false);
			}
		}
		
		tmpClouds.clear();
		
		// Every item and the plane are added again after the new clouds; addChild's contains check
		// keeps gameItems from growing.
		for (GameItem item : gameItems) {
			addChild (item);
		}
		
		if (plane != null) {
			addChild(plane);
		}
	}
	
	/**
	 * Axis-aligned box test: two clouds overlap unless one lies fully left, right, above or below
	 * the other; touching edges still count as overlap.
	 */
	private boolean isCloudOverlapped (Array<Cloud> clouds, Cloud cloud) {
		for (Cloud c : clouds) {
			if (!(c.getRight() < cloud.getX() || c.getX() > cloud.getRight() || c.getTop() < cloud.getY() || c.getY() > cloud.getTop())) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isInView (Actor item) {
		return isInView(item,0);
	}
	
	/**
	 * The tolerance widens the camera rectangle on all four sides; with tolerance 32 an item 20 px
	 * past the left edge still counts as in view.
	 */
	protected boolean isInView (Actor item, float tolerance) {
		return !(item.getRight() + tolerance < camLeft || item.getX() - tolerance > camRight || item.getY() - tolerance > camTop || item.getTop() + tolerance < camBot);
	}

	/**
	 * Runs each frame. Item movement runs in PLAY and GAME_OVER so debris and explosions keep
	 * animating after a crash; all spawning, camera and collision work runs only in PLAY.
	 */
	@Override
	protected void update(float delta) {
		
		if (parachute != null) {
			parachute.setY(parachute.getY() - 1); // lower it first
			
			// rotate properly
			float angle = parachute.getRotate();
			if (angle <= -10)  angleParachute *= -1;
			else if (angle >= 10) angleParachute *= -1;
			parachute.rotate(angleParachute + angle);
		}
		
		if (state != PAUSE) {
			updateGameItems (delta);
		}
		
		if (state == PLAY) {
			time += delta;
			
			// When bombTime drops below 0 it is reset to exactly 1 in that same frame, which is
			// the only frame the bomb roll below can pass: about a 10% chance roughly once per
			// second.
			bombTime-=delta;
			if(bombTime<0)
			{
				bombTime=1;
			}
			Random ran=new Random();
			if(ran.nextFloat()<0.1f && bombTime==1)
			{
				createBomb();
			}
			
			// Nitrous lasts 2 seconds of play time; then the speed is divided by the same 1.25
			// factor it was multiplied by.
			if(startSpdUp != 0)
			{
				curntSpdUp = time;
				if(curntSpdUp - startSpdUp >= 2)
				{
					startSpdUp=0;
					curntSpdUp=0;
					plane.speed = plane.speed / 1.25f;
				}
			}
			
			
			// One frame of cooldown passes each PLAY frame, whether or not any missile is near.
			distributeCooldown--;
			for(int i=0;i<missiles.size;i++)
			{
				if(Vector2.dst(missiles.get(i).getX(),missiles.get(i).getY(),plane.getX(),plane.getY())<60)
				{
					Random random=new Random();
					float rnd=random.nextFloat();
					// A missile within 60 px of the plane splits with a 20% chance per frame, at
					// most once.
					if(distributedMissile[i]==false && rnd>0.5 && rnd<0.7 && distributeCooldown<=0)
					{
						distributedMissile[i]=true;
						distributeMissile(missiles.get(i));
						distributeCooldown=500;
					}
				}
				if(missiles.get(i)==null)
				{
					distributedMissile[i]=false;
				}
			}
			
			// Every 0.1 s a puff is placed 30 px behind the plane, opposite the pad angle. Before
			// the first touch, 4.71 rad gives cos about 0 and sin about -1, so the puff sits about
			// 30 px above the plane's centre.
			trailTime -= delta;
			if (trailTime < 0) {
				trailTime = 0.1f;
				
				MissileTrail trail = poolTrail.obtain();
				
				float angle = 4.71f;
				
				if (gotAngle) {
					angle = pad.getAngle() * 3.14f / 180;
				}
				
				float r = 30;
				
				float x = -r * MathUtils.cos(angle);
				float y = -r * MathUtils.sin(angle);
				
				trail.setPosition(plane.getX()+x-trail.getWidth()/2, plane.getY()+y-trail.getHeight()/2);
				
				addChild (trail);
				
			}
			
			// The counter is refreshed only when the whole-second value changes, not every frame.
			timeInt = (int)time;
			if (timeInt != lastTimeInt) {
				timeCounter.setTime(timeInt);
			}
			lastTimeInt = timeInt;
			
			// After each spawn attempt the next delay is drawn from the current range; createBonus
			// itself may skip when a bonus already exists.
			bonusItemTime -= delta;
			if (bonusItemTime < 0) {
				bonusItemTime = MathUtils.random(bonusItemTimeMin, bonusItemTimeMax);
				createBonus();
			}
			
			// 0- update cam
			
			camera.position.x = plane.getX();
			camera.position.y = plane.getY();
			
			// Visible world edges derived from the viewport and zoom; an 800 x 480 viewport at
			// zoom 1 with the plane at (1000, 500) gives left 600, right 1400, bottom 260, top
			// 740.
			camBot = camera.position.y - camera.viewportHeight/2 * camera.zoom;
			camTop =  camera.position.y + camera.viewportHeight/2 * camera.zoom;
			camLeft = camera.position.x - camera.viewportWidth/2 * camera.zoom;
			camRight =  camera.position.x + camera.viewportWidth/2 * camera.zoom;
			
			// Steering only sets the plane's target angle; turning toward it is left to the plane.
			if (pad.isTouched()) {
				gotAngle = true;
				float a = pad.getAngle();
				plane.setTargetAngle ( a );
			}
			
			// 2- extend bound if needed
			
			if (camTop > boundTop) {
				// At most one vertical and one horizontal strip are added per frame, each a full
				// 2000 px deep.
				growMap (0);
			}
			else if ( camBot < boundBottom) {
				growMap (2);
			}

			if (camLeft <  boundLeft) {
				growMap (1);
			}
			else if (camRight > boundRight) {
				growMap(3);
			}
			
			// 3- create stars if needed
			
			if (stars.size <= 1) {
				// New stars are spawned only when at most one star remains.
				createStars();
			}
				
			// 4- create missile if needed by difficulty level
			
			checkDifficulty ();
			
			if (difficultyLevel == 0)
				minMissiles = 0;
			else if (difficultyLevel == 1)
				minMissiles = 1;
			else if (difficultyLevel == 2)
				minMissiles = 2;
			else if (difficultyLevel == 3)
				minMissiles = 3;
			else 
				minMissiles = 3;

			// Levels 1 to 3 keep 1 to 3 missiles alive and higher levels keep 3; createMissiles
			// adds one per frame and none in the first 3 seconds.
			if (missiles.size < minMissiles) {
				createMissiles();
			}
			
			// 5- check collisions every few frames

			if (collisionCheckSkip-- < 0) {
				// The counter runs 2, 1, 0, -1, so with the reset to 2 the pair test runs on every
				// fourth PLAY frame.
				collisionCheckSkip = 2;
				checkCollision();
			}
		}
	}
	
	/**
	 * No bombs in the first 15 seconds; afterwards one appears at a random x across the view, up
	 * to 32 px above the top edge.
	 */
	private void createBomb() {
		if(time<=15) return;
		float maxOffset = 32;
		float x,y;
		x = MathUtils.random(camLeft,camRight);
		y = MathUtils.random(camTop ,camTop+maxOffset);
		Bomb bomb = poolBomb.obtain();
		if(bomb!=null)
		{
			bomb.setPosition(x, y);
			addChild(bomb);
		}
	}
	
	/**
	 * At most one bonus exists at a time: any Bonus already among the items cancels this spawn.
	 */
	private void createBonus () {
		
		for (GameItem item : gameItems) {
			if (item instanceof Bonus) return;
		}
				
		// Results 0, 1 and 2 map to the shield, distractor and nitrous types.
		int num = bonusRandomizer.getIntForBonus();
		
		Bonus bonus = poolBonus.obtain();
		
		if (num == 0) {
			bonus.setType( Bonus.TYPE_SHIELD );
		} 
		else if (num == 1) {
			bonus.setType ( Bonus.TYPE_DISTRACTOR );
		}
		else if (num == 2) {
			bonus.setType( Bonus.TYPE_NITROUS );
		}
		
		float x,y;
		
		float minOffset = 200;
		float maxOffset = 32;
		float wOffset = 4000;
		float hOffset = 4000;
		
		// Uses the same corner placement as createStars and keeps the bonus at least 100 px from
		// every star.
		do {
			if (plane.getX() - centerWorld.x>wOffset)
				x = MathUtils.random(camLeft - minOffset ,camLeft - maxOffset);
			else if (plane.getX() - centerWorld.x < -wOffset)
				x = MathUtils.random( camRight + minOffset, camRight + maxOffset);
			else {
				if (MathUtils.randomBoolean())
					x = MathUtils.random(camLeft - minOffset ,camLeft - maxOffset);
				else 
					x = MathUtils.random( camRight + minOffset, camRight + maxOffset);
			}
			
			if (plane.getY() - centerWorld.y > hOffset)
				y = MathUtils.random(camBot - maxOffset ,camBot - minOffset);
			else if (plane.getY() - centerWorld.y < -hOffset)
				y =MathUtils.random(camTop + maxOffset, camTop + minOffset);
			else {
				if (MathUtils.randomBoolean())
					y = MathUtils.random(camBot - maxOffset ,camBot - minOffset);
				else
					y =MathUtils.random(camTop + maxOffset, camTop + minOffset);
			}
		} while (isStarTooClose (x,y));
		
		bonus.setPosition(x, y);
		addChild(bonus);
		
	}
	
	
	/**
	 * Maps elapsed play time to levels: 0 to 15 s is 1, then 2 until 45, 3 until 90, 4 until 150,
	 * 5 until 200 and 6 after. Settings are reapplied only when the level changes.
	 */
	private void checkDifficulty () {
		int lastLevel = difficultyLevel;
		if (time < 0) {
			difficultyLevel = 0;
		}
		else if (time < 15) {
			difficultyLevel = 1;
		}
		else if (time < 45) {
			difficultyLevel = 2;
		}
		else if (time < 90) {
			difficultyLevel = 3;
		}
		else if (time < 150) {
			difficultyLevel = 4;
		}
		else if (time < 200) {
			difficultyLevel = 5;
		}
		else  {
			difficultyLevel = 6;
		}
		
		if (difficultyLevel != lastLevel)  {
			difficultyChanged();
		}
	}
	
	/**
	 * Levels with no branch keep the previous values, so each setting carries over until a later
	 * level replaces it. For example, the bonus interval set at level 3 holds for all higher
	 * levels.
	 */
	private void difficultyChanged() {
		if (difficultyLevel == 0) {
			missileRandomizer.setDistribution(1, 0, 0);
			bonusRandomizer.setDistribution(1, 1, 1);
		}
		else if (difficultyLevel == 1 ) {
			bonusItemTimeMin = 15;
			bonusItemTimeMax = 20;
		}
		else if (difficultyLevel == 2) {
			bonusItemTimeMin = 20;
			bonusItemTimeMax = 30;
			bonusRandomizer.setDistribution(3, 1, 1);
		}
		else if (difficultyLevel == 3) {
			bonusItemTimeMin = 20;
			bonusItemTimeMax = 40;
			bonusRandomizer.setDistribution(1, 1, 1);
			missileRandomizer.setDistribution(4, 1, 0);
		}
		else if (difficultyLevel == 4) {
			missileRandomizer.setDistribution( 3, 2, 0);
		}
		else if (difficultyLevel == 5) {
			missileRandomizer.setDistribution( 1, 1, 0);
		}
		else if (difficultyLevel == 6) {
			missileRandomizer.setDistribution (1, 3, 0);
		}
	}
	
	/**
	 * Splits an approaching missile: a second missile, chosen by missileRandomizer, starts 25 px
	 * behind the first. It is aimed at the plane, and both switch to the animated missile_s clip.
	 */
	private void distributeMissile(Missile mis){
			if (time < 3) return;
			Missile missile = null;
			float r = 25;
			
			float x,y,w,h;
			// Degrees are turned into radians with 3.14; with rotation 0 the point is 25 px to the
			// left of the missile's position.
			float a = 3.14f * mis.getRotation()/180;
			x = -r * MathUtils.cos(a);
			y = -r * MathUtils.sin(a);
			w=mis.getWidth();
			h=mis.getHeight();
			x=mis.getX()+x-w/2;
			y=mis.getY()+y-h/2;

			// Results 0 and 1 choose Missile and Missile2; any other result spawns nothing and
			// changes no clip.
			int num = missileRandomizer.getInt();
			if (num == 0) {
				missile = poolMissile.obtain();
			}
			else if (num == 1) {
				missile = poolMissile2.obtain();
			}
			
			if(missile!=null)
			{
				missile.setPosition(x, y);
				if(true)
				{
					Clip clip=new Clip(AircraftVSRockets.getRegion("missile_s"),26,11);
					clip.playFrames (new int[] {0,1,2,3,2,1} , true);
					missile.setClipNew(clip);
				}
				
				if(true)
				{
					Clip clip=new Clip(AircraftVSRockets.getRegion("missile_s"),26,11);
					clip.playFrames (new int[] {0,1,2,3,2,1} , true);
					mis.setClipNew(clip);
				}
				
				// Aims the new missile straight at the plane's current position, turning atan2
				// radians back into degrees.
				float a2 = 180 / 3.14f * MathUtils.atan2(plane.getY() - missile.getY(),plane.getX() - missile.getX());
				missile.setRotation(a2);
				addChild(missile);
				
				// Levels 0 to 2 give speed 0, level 3 speed 1, level 4 speed 2 and higher levels
				// speed 3, the same table as createMissiles.
				if (difficultyLevel <= 2)  
					missile.setSpeedLevel(0);
				else if (difficultyLevel == 3) 
					missile.setSpeedLevel(1);
				else if (difficultyLevel == 4) 
					missile.setSpeedLevel(2);
				else 
					missile.setSpeedLevel(3);
				missile.init();
			}
		
	}
	
	/**
	 * Places one missile off a corner of the view, 32 to 200 px outside on both axes, aims it at
	 * the plane and sets its speed from the difficulty level.
	 */
	private void createMissiles () {
		if (time < 3) return;
		
		float minOffset = 200;
		float maxOffset = 32;
		float x,y;
		
		if (MathUtils.randomBoolean())
			x = MathUtils.random(camLeft - minOffset ,camLeft - maxOffset);
		else 
			x = MathUtils.random( camRight + minOffset, camRight + maxOffset);
		
		if (MathUtils.randomBoolean())
			y = MathUtils.random(camBot - maxOffset ,camBot - minOffset);
		else
			y =MathUtils.random(camTop + maxOffset, camTop + minOffset);
		
		
		
		// The first missile of the level comes from directly above the plane, 100 px past the top
		// edge.
		if (firstMissile) {
			firstMissile = false;
			x = plane.getX();
			y = camTop + 100;
		}
		
		Missile missile = null;
		
		// Result 0 gives a regular Missile with the missile clip and result 1 a Missile2 with the
		// missile2 clip; other results add nothing this frame.
		int num = missileRandomizer.getInt();
		
		if (num == 0) {
			missile = poolMissile.obtain();	
			missile.setClipNew( new Clip(AircraftVSRockets.getRegion("missile"),34,14));

		}
		else if (num == 1) {
			missile = poolMissile2.obtain();
			missile.setClipNew( new Clip(AircraftVSRockets.getRegion("missile2"),34,14));
		}
		
		if (missile != null) {
			missile.setPosition(x, y);
			
			float a = 180 / 3.14f * MathUtils.atan2(plane.getY() - missile.getY(),plane.getX() - missile.getX());
			missile.setRotation(a);
			
			addChild(missile);
			
			if (difficultyLevel <= 2)  
				missile.setSpeedLevel(0);
			else if (difficultyLevel == 3) 
				missile.setSpeedLevel(1);
			else if (difficultyLevel == 4) 
				missile.setSpeedLevel(2);
			else 
				missile.setSpeedLevel(3);
			
			missile.init();
		}
		
	}

	private int collisionCheckSkip;
	/**
	 * Every GameItem on the stage in insertion order; collision tests and movement both walk this
	 * list.
	 */
	private final Array<GameItem> gameItems = new Array<GameItem>();
	private final Array<Star> stars = new Array<Star> ();
	private final Array<Pointer> pointers = new Array<Pointer> ();
	private final Array<Missile> missiles = new Array<Missile> ();	
	
	/**
	 * Tests each unordered pair once (j starts after i) by comparing squared centre distance with
	 * the squared sum of radii; radii 20 and 15 collide when the centres are closer than 35 px.
	 */
	private void checkCollision () {
		for (int i=0;i < gameItems.size;i++) {
			GameItem itemA = gameItems.get(i);
			
			for (int j=i+1;j<gameItems.size;j++) {
				GameItem itemB = gameItems.get(j);
				
				/* one of the item may destroyed from first check  */
				
				if (itemA.getParent() == null) break;
				// An item removed by an earlier collision in this pass has no parent: a removed
				// itemA ends its row and a removed itemB is skipped.
				if (itemB.getParent() == null) continue;
				
				// compare distance with the sum of both radii
				float dstA = (itemA.getX() - itemB.getX());
				float dstB = (itemA.getY() - itemB.getY());
				float dst = itemA.getRadius() + itemB.getRadius();
				
				if (dst*dst > dstA*dstA + dstB*dstB) {
					onCollide (itemA,itemB);
				}
			}
		}
	}
	
	/**
	 * Pairs with the plane go to planeHit whatever the order; among other items only
	 * missile-missile, missile-distractor and missile-bomb pairs react, in either order, and all
	 * other pairs are ignored.
	 */
	private void onCollide (GameItem itemA,GameItem itemB) {
		if (itemA == plane) {
			planeHit(itemB);
		} 
		else if (itemB == plane) {
			planeHit(itemA);
		}
		else if (itemA instanceof Missile && itemB instanceof Missile) {
			((Missile)itemA).explode();
			((Missile)itemB).explode();
		}
		else if (itemA instanceof Missile && itemB instanceof Distractor) {
			((Missile)itemA).explode();
			removeChild(itemB);
		}	
		else if (itemB instanceof Missile && itemA instanceof Distractor) {
			((Missile)itemB).explode();
			removeChild(itemA);
		}	
		else if (itemA instanceof Missile && itemB instanceof Bomb) {
			((Missile)itemA).explode();
			((Bomb)itemB).explode();
		}	
		else if (itemB instanceof Missile && itemA instanceof Bomb) {
			((Missile)itemB).explode();
			((Bomb)itemA).explode();
		}
	}
	
	
	/**
	 * Stars add to the count and burst, while missiles and bombs cost the shield if one is up and
	 * otherwise end the game. Bonuses grant a shield, three distractors or a 2-second speed boost.
	 */
	private void planeHit (GameItem item) {
		if (item instanceof Star) {
			removeChild (item);
			collectedStars++;
			starCounter.setText(collectedStars+"");
			addSplash (item.getX(), item.getY());	
			AircraftVSRockets.media.playSound("star.mp3");
		}
		else if(item instanceof Missile) {
			
			// Clears the split flag held at this missile's index before it explodes.
			for (int i=0;i<distributedMissile.length;i++)
			{
				if(distributedMissile[i] && i < missiles.size && missiles.get(i)==item)
				{
					distributedMissile[i] = false;
				}
			}
			
			((Missile)item).explode();
			
			// A shield absorbs exactly one hit and is then switched off.
			if (plane.isWithShield() == false ) {
				createParachute (plane.getX(), plane.getY());
				gameOver();
			}
			else {
				plane.setShield(false);
			}
		}
		else if (item instanceof Bonus) {
			Bonus bonus = (Bonus)item;
			
			removeChild (bonus);
			addSplash (item.getX(), item.getY());	
			
			if (bonus.getType() == Bonus.TYPE_SHIELD) {
				plane.setShield(true);
			}
			else if (bonus.getType() == Bonus.TYPE_DISTRACTOR) {
				createDistractor (item.getX(), item.getY());
			}
			else if (bonus.getType() == Bonus.TYPE_NITROUS){
				// startSpdUp records the pickup time so update can undo the boost 2 seconds later.
				startSpdUp = time;
				plane.speed = plane.speed * 1.25f;
				
			}
			
			AircraftVSRockets.media.playSound("powerup.mp3");
		}
		else if (item instanceof Bomb) {
			((Bomb)item).explode();
			
			if (plane.isWithShield() == false ) {
				createParachute (plane.getX(), plane.getY());
				gameOver();
			}
			else {
				plane.setShield(false);
			}
		}
	}

	/**
	 * Stores the parachute so update can lower and sway it after the crash.
	 */
	private void createParachute (float x,float y) {
		parachute = new Parachute (poolParachute);
		parachute.setPosition(x, y);
		addChild(parachute);
	}
	
	/**
	 * Acts only once, from PLAY. Setting plane to null is safe because the later PLAY-only code
	 * never runs again. The debris starts at the crash point with a random offset of up to 10 px
	 * and flies outward at 200.
	 */
	private void gameOver () {
		if (state == PLAY) {
			
			state = GAME_OVER;
			removeChild(plane);
			pad.setVisible (false);
			
			Array<PlaneDebris> debris = plane.getDebris();
			for (PlaneDebris d : debris) {
				d.setPosition ( plane.getX(), plane.getY());
				d.moveBy(MathUtils.random(-10f,10f), MathUtils.random(-10f,10f));
				d.setRotation (MathUtils.random(360f));
				addChild(d);
				
				// Direction is taken from the plane's centre to each fragment's jittered position,
				// so the pieces fly apart.
				float a = MathUtils.atan2( d.getY() - plane.getY(), d.getX() - plane.getX() );
				d.setVRad(200,a);
			}
			
			plane = null;
			delayCall("show_result",0.75f);
			AircraftVSRockets.media.stopMusicFadeout("music2.ogg",0.8f);
		}
	}
	
	@Override
	protected void onDelayCall (String code) {
		if (code.equals("show_result")) {
			showGameResult();
		}
	}
	
	/**
	 * Back and Escape pause with the dialog and consume the key. Space toggles between play and
	 * pause without a dialog and is still passed to the parent handler.
	 */
	@Override
	public boolean keyDown (int code) {
		boolean con = true;
		
		if (code == Keys.BACK || code == Keys.ESCAPE) {
			pauseLevel (true);
			con = false;
		} else if (code == Keys.SPACE) {
			if (state == PLAY) {
				pauseLevel (false);
			}
			else {
				resumeLevel ();
			}
		}
		
		return con == false ? true : super.keyDown(code);
	}
	
	private PausedDialog pausedDialog;
	
	/**
	 * Only pauses from PLAY, so pressing pause during game over does nothing.
	 */
	private void pauseLevel (boolean showDialog) {
		if (state == PLAY) {
			state = PAUSE;
			AircraftVSRockets.media.stopMusicFadeout("music2.ogg", 0.4f);
			
			if (showDialog) {
				final PausedDialog dialog = new PausedDialog();
				pausedDialog = dialog;
				addOverlayChild (dialog);
				centerActorXY (dialog);
				dialog.addListener(new MessageListener () {
					@Override
					protected void receivedMessage ( int what, Actor from) {
						if (what == PausedDialog.ON_BACK) {
							Level.this.call(BACK);
						}
						else if (what == PausedDialog.ON_PLAY) {
							resumeLevel ();
							removeOverlayChild(dialog);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Only resumes from PAUSE, then restarts the music and removes any open pause dialog.
	 */
	private void resumeLevel () {
		if (state == PAUSE) {
			state = PLAY;
			AircraftVSRockets.media.playMusic("music2.ogg");
			if (pausedDialog != null) removeOverlayChild(pausedDialog);
		}
	}
	
	private void showGameResult () {
		result.setData(collectedStars,timeInt);
		addOverlayChild(result);
		centerActorXY(result);
		
		// Each star is worth 10 points and each second 1; 7 stars after 52 seconds gives 122.
		int realPoint = collectedStars * 10 + timeInt;
		
		AircraftVSRockets.data.setHiScore(realPoint);
		AircraftVSRockets.data.addStars(collectedStars);
		
		call (SUBMIT_SCORE);
	}
	
	
	/**
	 * Scatters five splashes within 10 px of the point, each moving outward at 50; a splash with a
	 * zero offset gets angle 0 and moves right.
	 */
	private void addSplash (float x, float y) {
		int num = 5;
		
		while (num-- > 0) {
			StarSplash splash = poolStarSplash.obtain();
			splash.setPosition(x,y);
			splash.moveBy(MathUtils.random(-10, 10), MathUtils.random(-10, 10));
			addChild(splash);		
			float a = MathUtils.atan2( splash.getY() - y, splash.getX() - x );
			splash.setVRad(50,a);
		}
	}
	
	private float pointerTime;
	
	/**
	 * Adds a strip of cloud tile on one side and pushes that bound out by one world size. Strips
	 * above or below span the current width; strips to the left or right span the current height,
	 * so corners fill in later.
	 */
	private void growMap ( int direction) {
		float startX, startY;
		float w, h;
		// 0 up, 1 left, 2 bot, 3 right
		if (direction == 0) {
			startX = boundLeft;
			startY = boundTop;
			w = boundRight - boundLeft;
			h = worldHeight;
			boundTop = startY + worldHeight;
		}
		else if (direction == 2) {
			startX = boundLeft;
			startY = boundBottom - worldHeight;
			w = boundRight - boundLeft;
			h = worldHeight;
			boundBottom = startY;
		}
		else if (direction == 1) {
			startX = boundLeft - worldWidth;
			startY = boundBottom;
			w = worldWidth;
			h = boundTop - boundBottom;
			boundLeft = startX;
		}
		else  {
			startX = boundRight;
			startY = boundBottom;
			w = worldWidth;
			h = boundTop - boundBottom;
			boundRight = startX + w;
		}
		
		// Passing true hides any new cloud already in view.
		createClouds (startX, startY, w, h,true);
	}
	
	/**
	 * Moves each item by its velocity times delta before its own update.
	 */
	private void updateGameItems (float delta) {
		for (GameItem item : gameItems) {
			item.moveBy (item.v.x*delta, item.v.y*delta);
			item.update(delta);
		}
		
		for (Pointer pointer : pointers) {
			TrackableGameItem item = pointer.getItem();
			if (item != null) {
				
				// Pointers show only while their item is more than 32 px outside the view, and are
				// hidden otherwise or when the item is gone.
				if (isInView(item,32) == false) {
					pointer.setVisible(true);
					pointerTime = 0;
					
					pointerTime -= delta;
					if (pointerTime < 0) {
						pointerTime = 0.2f;
						// update rotation 
						float x = getStageToOverlayX (item.getX());
						float y = getStageToOverlayY(item.getY());
						
						updatePointerPos (pointer,x,y);
						
						float a = MathUtils.atan2( y - pointer.getY(), x - pointer.getX() );
						float angle = 180 * a / 3.14f;
						pointer.setDirection(angle);
					}
				}
				else pointer.setVisible(false);
			}
			else pointer.setVisible(false);
		}
		
	}
	
	private Rectangle tmpRect = new Rectangle();
	/**
	 * Clamps the pointer to a screen rectangle: 32 px from the left, right and bottom edges, and
	 * 80 px plus topPadding from the top. On an 800 x 480 screen with no padding, an item at (900,
	 * 200) puts the pointer at (768, 200).
	 */
	private void updatePointerPos (Pointer pointer, float x, float y) {
		float offset = 32;
		float newX = x;
		float newY = y;
		float offset2 = 64;
		tmpRect.x = offset;
		tmpRect.y = offset;
		tmpRect.width = getWidth() - offset2;
		tmpRect.height = getHeight() - offset - 80 - topPadding;
		
		if (x < tmpRect.x) {
			newX = tmpRect.x;
		}
		else if (x > tmpRect.x + tmpRect.width) {
			newX = tmpRect.x + tmpRect.width;
		}
		if (y > tmpRect.y + tmpRect.height) {
			newY = tmpRect.y + tmpRect.height;
		}
		else if (y < tmpRect.y) {
			newY = tmpRect.y;
		}
		
		pointer.setPosition(newX, newY);
	}


	private Randomizer missileRandomizer=new Randomizer();
	private int distributeCooldown;
	/**
	 * Plays the explosion effect and sound only when the missile is on screen, but always removes
	 * it, which also returns it to its pool.
	 */
	public void missileExplode(Missile missile) {
		if(isInView(missile)) {
			addExplosion(missile.getX(),missile.getY());
			AircraftVSRockets.media.playSound("explosion.mp3");
		}
		removeChild(missile);
	}
	// for missile distributing
	private boolean[] distributedMissile;
	
	/**
	 * Same as missileExplode for bombs: the effect and sound only when visible, but removal
	 * always.
	 */
	public void bombExplode (Bomb bomb) {
		if (isInView(bomb)) {
			addExplosion (bomb.getX(),bomb.getY());
			AircraftVSRockets.media.playSound("explosion.mp3");
		}
		removeChild(bomb);
	}

	private void addExplosion (float x, float y) {
		Explosion exp = poolExplosion.obtain();
		exp.setPosition(x, y);
		addChild(exp);
	}
	
	/**
	 * Drops a trail puff 25 px behind the missile, opposite its rotation, with the puff centred on
	 * that point.
	 */
	public void addMissileTrail ( Missile missile) {
		
		MissileTrail trail = poolMissileTrail.obtain();
		float r = 25;
		float a = 3.14f * missile.getRotation()/180;
		
		float x = -r * MathUtils.cos(a);
		float y = -r * MathUtils.sin(a);
		
		trail.setPosition(missile.getX()+x-trail.getWidth()/2, missile.getY()+y-trail.getHeight()/2);
		
		addChild (trail);
		
	}

}
