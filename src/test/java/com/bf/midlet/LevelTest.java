/*
 * Starts level 1 with the first character from the level map, and checks that the right soft key
 * brings the menu back on its level map, also after a pause.
 */
package com.bf.midlet;

import com.bf.imagecache.ImageCache;
import com.bf.resources.ScreenState;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class LevelTest extends MidletTest {

	/** Chooses the first character on a new game and starts level 1 from the level map. */
	private static void startLevel() {
		press(FIRE);
		press(SOFT_LEFT);
		assertEquals(1, ScreenState.phase);
		press(SOFT_LEFT);
		waitFor(() -> ImageCache.images[47] == null);
		settle();
		assertNotNull(ImageCache.images[ImageCache.characterIds[0]]);
		assertEquals(0xc8aa8c, pixel(100, 200));
	}

	private static void assertBackInTheMenu() {
		waitFor(() -> ImageCache.images[47] != null);
		settle();
		assertEquals(1, ScreenState.phase);
		press(SOFT_RIGHT);
		assertEquals(2, ScreenState.state);
		press(SOFT_LEFT);
	}

	@Test
	public void aLevelRunsWithTheChosenCharacterAndItsRightSoftKeyReturnsToTheMenu() {
		startLevel();
		press(SOFT_RIGHT);
		assertBackInTheMenu();
	}

	@Test
	public void pauseHoldsTheLevelUntilTheNextKey() {
		startLevel();
		// The first key after the pause only ends it, since handleKeys tests the mask -1, which
		// any key bit matches; the level stays, and image 47, released for it, is still gone.
		MIDletBridge.getMIDletAccess(BF_MIDlet.instance).pauseApp();
		press(SOFT_RIGHT);
		assertNull(ImageCache.images[47]);
		press(SOFT_RIGHT);
		assertBackInTheMenu();
	}
}
