/*
 * Checks the launch: the 240 by 320 canvas is on the display, the main menu is up with no dialog
 * and no option open, the menu's images are loaded and the engine's record store exists; then
 * checks the frame rate and how the option cursor moves.
 */
package com.bf.midlet;

import com.bf.imagecache.ImageCache;
import com.bf.resources.ScreenState;
import com.engine.core.runtime.FrameClock;
import com.engine.core.runtime.display.RenderTarget;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.*;

public class LaunchTest extends MidletTest {

	@Test
	public void launchEndsInTheMainMenuAt15FramesASecond() throws Exception {
		assertTrue(gameShown());
		assertEquals(240, RenderTarget.instance.getBuffer().getWidth());
		assertEquals(320, RenderTarget.instance.getBuffer().getHeight());
		assertEquals(-1, ScreenState.state);
		assertEquals(-1, ScreenState.subState);
		assertNotNull(ImageCache.images[0]);
		assertNotNull(ImageCache.images[191]);
		assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("GAMECORE"));
		int frames = 0;
		long last = FrameClock.currentTime;
		// Counts changes of FrameClock.currentTime, which ScreenManager's loop sets once per
		// frame, over two seconds; at 66 ms a frame that is about 30, and the range leaves room
		// for timing.
		for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			if (FrameClock.currentTime != last) {
				last = FrameClock.currentTime;
				frames++;
			}
		}
		assertTrue("frames in 2 s: " + frames, frames >= 22 && frames <= 32);
	}

	@Test
	public void arrowsAndDigitsCycleTheOptionsSkippingContinueWithoutAProfile() {
		assertEquals(0, ScreenState.option);
		press(RIGHT);
		assertEquals(2, ScreenState.option);
		press(LEFT);
		press(LEFT);
		assertEquals(6, ScreenState.option);
		assertNotNull(ImageCache.images[ImageCache.optionTitleIds[6]]);
		press('6');
		assertEquals(0, ScreenState.option);
		press('4');
		assertEquals(6, ScreenState.option);
		press(RIGHT);
	}
}
