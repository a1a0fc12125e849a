/*
 * Opens the help and about panels to check that their scroll stays within the text, and checks
 * when a menu change reaches the screen.
 */
package com.bf.midlet;

import com.bf.resources.ScreenState;
import com.engine.core.app.Engine;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class HelpTest extends MidletTest {

	private static final int MENU_PICTURE = 0x1e5f82;

	/** Opens option 4 or 5, scrolls past both ends, and goes back. */
	private static void readPanel(int option) {
		while (ScreenState.option != option) {
			press(RIGHT);
		}
		press(FIRE);
		assertEquals(option, ScreenState.subState);
		// count is the number of scroll positions that drawText set for view 0, so count + 2
		// presses of DOWN show that the position stops at count - 1.
		int count = Engine.text.getScroll(0)[1];
		for (int i = 0; i < count + 2; i++) {
			press(DOWN);
		}
		assertEquals(count - 1, Engine.text.getScroll(0)[0]);
		press(UP);
		press('2');
		assertEquals(Math.max(0, count - 3), Engine.text.getScroll(0)[0]);
		press(SOFT_RIGHT);
		assertEquals(-1, ScreenState.subState);
	}

	@Test
	public void helpAndAboutScrollWithinTheirText() {
		readPanel(4);
		readPanel(5);
	}

	@Test
	public void aChangeOfMenuStateFlashesFromTheLastFrame() throws Exception {
		assertEquals(MENU_PICTURE, pixel(120, 160));
		while (ScreenState.option != 4) {
			press(RIGHT);
		}
		// FIRE goes straight to the display with no settle, so the pixel is read before new frames
		// run; pixel takes Screen.class, the lock runFrame holds, so it always reads a whole
		// frame.
		MIDletBridge.getMIDletAccess(BF_MIDlet.instance).getDisplayAccess().keyPressed(FIRE);
		waitFor(() -> ScreenState.subState == 4);
		assertEquals(MENU_PICTURE, pixel(120, 160));
		settle();
		assertNotEquals(MENU_PICTURE, pixel(120, 160));
		press(SOFT_RIGHT);
	}
}
