/*
 * Sound toggle whose checked state mirrors media: it starts checked when sound is off, and each
 * change sets sound to the opposite of checked.
 */
package com.dradeza;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Shows sound_on, or sound_off while checked; a click turns sound and music off or on.
 */
public class SoundBtn extends ImageButton {

	public SoundBtn() {
		super(new TextureRegionDrawable(AircraftVSRockets.getRegion("sound_on")), null,
				new TextureRegionDrawable(AircraftVSRockets.getRegion("sound_off")));
		setChecked(!AircraftVSRockets.media.isSoundOn());

		addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AircraftVSRockets.media.setSoundOn(!isChecked());
				// Played after the switch, so turning sound off is silent, since Media plays
				// nothing then, and turning it on is heard.
				AircraftVSRockets.media.playSound("button.mp3");
			}
		});
	}
}
