package com.bf.scene;

import com.bf.audio.AudioPlayer;
import com.bf.resources.SpriteManifest;

import javax.microedition.media.Player;

/**
 * Plays the music while the sound switch (SpriteManifest.soundOn, set by the sound option) is
 * on. mode tells BF_MIDlet.syncState the work of the task about to start: 1 launch, 2 menu,
 * 3 level.
 */
public final class SoundController {

	/**
	 * Must be set before the task starts, since LaunchTask reads it first.
	 */
	public static int mode;

	private final AudioPlayer player = new AudioPlayer();

	/** Loops the music while the switch is on, and stops it while off. */
	public void refresh() {
		if (!SpriteManifest.soundOn) {
			player.stopAll();
		} else if (AudioPlayer.getState(0) != Player.STARTED) {
			player.playSound(0, AudioPlayer.volumes[0]);
		}
	}
}
