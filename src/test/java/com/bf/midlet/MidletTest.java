package com.bf.midlet;

import com.engine.core.app.ui.Screen;
import com.engine.core.runtime.display.RenderTarget;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts BF_MIDlet in MicroEmulator, in this JVM and with no display, as the runtime starts it;
 * each test class gets a JVM of its own and an empty record store.
 */
public abstract class MidletTest {

	/**
	 * Digit keys use their character codes, as MIDP's KEY_NUM0 is '0', so press('2') works.
	 */
	protected static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	@BeforeClass
	public static void launch() {
		// The system class loader lets the tests read the same static fields the MIDlet uses.
		Headless.main(new String[] {"--usesystemclassloader", "--device",
				"org/microemu/device/large/device.xml", "com.bf.midlet.BF_MIDlet"});
		// Waits until the menu exists and image 3 has loaded.
		waitFor(() -> BF_MIDlet.instance != null && BF_MIDlet.instance.menu != null
				&& com.bf.imagecache.ImageCache.images[3] != null);
		settle();
	}

	/** Presses a key of the phone and lets the game run a few frames. */
	static void press(int keyCode) {
		MIDletBridge.getMIDletAccess(BF_MIDlet.instance).getDisplayAccess().keyPressed(keyCode);
		settle();
	}

	protected static void settle() {
		try {
			// 300 ms is about four frames at 15 frames a second.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void waitFor(BooleanSupplier condition) {
		// Fails after 10 s, polling every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The colour of a pixel of the last whole frame. */
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		// Under Screen's lock no frame draws into the buffer while it is read.
		synchronized (Screen.class) {
			RenderTarget.instance.getBuffer().getRGB(rgb, 0, 1, x, y, 1, 1);
		}
		// Alpha is dropped, so colours compare as 0xRRGGBB.
		return rgb[0] & 0xffffff;
	}

	/** True once the runtime has let the MIDlet go. */
	static boolean exited() {
		return MIDletBridge.getMIDletContext(BF_MIDlet.instance) == null;
	}

	/** True while the game's canvas is on the MIDlet's display. */
	static boolean gameShown() {
		return Display.getDisplay(BF_MIDlet.instance).getCurrent() == RenderTarget.instance;
	}
}
