/*
 * Stand-in for the platform's sign-in, leaderboard and sharing services, which are not rebuilt
 * here: it prints what the game hands it and keeps the submitted scores as its leaderboard.
 */
package com.dradeza.desktop;

import com.dradeza.Services;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.IntArray;

public class DesktopServices implements Services {
	private final IntArray scores = new IntArray();

	@Override
	public void showLeaderboard() {
		scores.sort();
		System.out.println("Leaderboard:");
		for (int i = scores.size - 1; i >= 0; i--) {
			System.out.println("  " + (scores.size - i) + ". " + scores.get(i));
		}
	}

	@Override
	public void submitScore(int score) {
		scores.add(score);
		System.out.println("Score submitted: " + score);
	}

	@Override
	public void share(FileHandle image) {
		System.out.println("Sharing " + image.file().getAbsolutePath() + " (" + image.length() + " bytes)");
	}
}
