/*
 * FIRE on the exit option asks first (state 1), and the right soft key dismisses the question; the
 * left soft key confirms into the exit screen (state 7), whose right soft key ends the app.
 */
package com.bf.midlet;

import com.bf.resources.ScreenState;
import com.bf.scene.DeckManager;

import org.junit.Test;

import static org.junit.Assert.*;

public class ExitTest extends MidletTest {

	@Test
	public void exitAsksThenShowsTheExitScreenWhoseRightSoftKeyEndsTheApp() {
		press(LEFT);
		assertEquals(6, ScreenState.option);
		press(FIRE);
		assertEquals(1, ScreenState.state);
		press(SOFT_RIGHT);
		assertEquals(-1, ScreenState.state);
		press(FIRE);
		press(SOFT_LEFT);
		assertEquals(7, ScreenState.state);
		assertNotNull(DeckManager.dialogImage);
		assertEquals(0x5a2828, pixel(120, 100));
		assertFalse(exited());
		press(SOFT_RIGHT);
		waitFor(MidletTest::exited);
	}
}
