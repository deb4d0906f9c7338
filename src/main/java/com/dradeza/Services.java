package com.dradeza;

import com.badlogic.gdx.files.FileHandle;

/**
 * Platform services that the start hands to the game: leaderboard, score submission and sharing.
 */
public interface Services {
	void showLeaderboard();
	void submitScore(int score);
	void share(FileHandle image);
}
