/*
 * Drives the menu by key presses to the sound prompt and checks that answering it only flips the
 * sound flag, while the music player follows at the next refresh: started when sound is on,
 * reported as state -1 when off.
 */
package com.bf.midlet;

import com.bf.audio.AudioPlayer;
import com.bf.resources.ScreenState;
import com.bf.resources.SpriteManifest;

import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.*;

public class SoundTest extends MidletTest {

	/** Refreshes the sound on a thread of the test's own class, which finds the MIDlet's resources. */
	private static void refreshSound() throws InterruptedException {
		Thread thread = new Thread() {
			public void run() {
				BF_MIDlet.refreshSound();
			}
		};
		thread.start();
		// join makes the test wait for the refresh to finish before it reads the player state.
		thread.join();
	}

	@Test
	public void thePromptSwitchesTheMusicAtTheNextRefresh() throws Exception {
		press(RIGHT);
		press(RIGHT);
		assertEquals(3, ScreenState.option);
		press(FIRE);
		// FIRE on option 3 opens sub-state 3, the prompt; answering it returns sub-state to -1.
		assertEquals(3, ScreenState.subState);
		press(SOFT_LEFT);
		assertEquals(-1, ScreenState.subState);
		assertTrue(SpriteManifest.soundOn);
		// Answering does not start the music itself; channel 0 stays at -1 until refreshSound
		// runs.
		assertEquals(-1, AudioPlayer.getState(0));
		refreshSound();
		assertEquals(Player.STARTED, AudioPlayer.getState(0));

		press(FIRE);
		press(SOFT_RIGHT);
		assertFalse(SpriteManifest.soundOn);
		refreshSound();
		assertEquals(-1, AudioPlayer.getState(0));
	}
}
