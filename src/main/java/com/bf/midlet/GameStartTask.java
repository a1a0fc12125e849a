package com.bf.midlet;

/** Leads to the menu (startGame, mode 2). */
final class GameStartTask extends LaunchTask {

	/**
	 * Which screen it leads to depends only on the sound mode set before it starts.
	 */
	GameStartTask(BF_MIDlet midlet) {
		super(midlet);
	}
}
