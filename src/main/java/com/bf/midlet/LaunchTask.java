package com.bf.midlet;

import com.bf.scene.SoundController;
import com.engine.core.app.ui.Screen;

/**
 * Runs BF_MIDlet.syncState for the sound mode set before the task started, then the screen that
 * mode leads to: the launch (mode 1) goes on to startGame, the menu (mode 2) runs; the level
 * (mode 3) was made the running screen by restoreSession. Frames wait meanwhile, so no screen
 * draws an image that is being released.
 */
class LaunchTask implements Runnable {

	private final BF_MIDlet midlet;

	LaunchTask(BF_MIDlet midlet) {
		this.midlet = midlet;
	}

	public final void run() {
		// Read once, before the lock, so both checks below act on the same mode.
		int mode = SoundController.mode;
		// Screen's lock keeps runFrame from drawing while syncState changes images.
		synchronized (Screen.class) {
			BF_MIDlet.syncState(midlet);
			if (mode == 2) {
				midlet.menu.show();
			}
		}
		if (mode == 1) {
			midlet.startGame();
		}
	}
}
