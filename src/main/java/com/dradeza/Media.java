package com.dradeza;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Plays the sounds and the music from the assets, each loaded on first use. With sound off nothing
 * plays; turning it on again resumes the music that was playing.
 */
public class Media {
	private final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private final ObjectMap<String, Music> musics = new ObjectMap<String, Music>();
	private boolean soundOn = true;
	private String currentMusic;
	private Music fading;
	private float fadeTime, fadeLeft;

	public void playSound(String name) {
		if (!soundOn) return;
		if (!sounds.containsKey(name)) sounds.put(name, Gdx.audio.newSound(Gdx.files.internal("sounds/" + name)));
		sounds.get(name).play();
	}

	private Music getMusic(String name) {
		if (!musics.containsKey(name)) musics.put(name, Gdx.audio.newMusic(Gdx.files.internal("sounds/" + name)));
		return musics.get(name);
	}

	public void playMusic(String name) {
		currentMusic = name;
		if (!soundOn) return;
		Music music = getMusic(name);
		if (fading == music) fading = null;
		music.setLooping(true);
		music.setVolume(1);
		music.play();
	}

	/**
	 * Fades the music to silence over the given seconds, then stops it.
	 */
	public void stopMusicFadeout(String name, float seconds) {
		if (name.equals(currentMusic)) currentMusic = null;
		fading = getMusic(name);
		fadeTime = seconds;
		fadeLeft = seconds;
	}

	public void update(float delta) {
		if (fading == null) return;
		fadeLeft -= delta;
		if (fadeLeft > 0) {
			fading.setVolume(fadeLeft / fadeTime);
		}
		else {
			fading.stop();
			fading = null;
		}
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setSoundOn(boolean on) {
		soundOn = on;
		if (on) {
			if (currentMusic != null) playMusic(currentMusic);
		}
		else {
			for (Music music : musics.values()) music.stop();
			fading = null;
		}
	}

	public void dispose() {
		for (Sound sound : sounds.values()) sound.dispose();
		for (Music music : musics.values()) music.dispose();
	}
}
