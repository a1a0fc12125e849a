package com.engine.framework.core.platform.display;

import com.engine.core.app.ui.Screen;
import com.engine.core.runtime.FrameClock;
import com.engine.core.runtime.display.RenderTarget;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Sets up the game screen on the MIDlet's display and runs the frame loop: each frame reads the
 * keys, runs the running Screen's handleKeys, tick and render into the off-screen buffer, and
 * paints it.
 */
public final class ScreenManager extends Thread {

	/** The zoom the game screen is shown at; 1 shows it pixel for pixel. */
	public static int scale = 1;

	/**
	 * Integer division: 1000 / 15 gives 66 ms per frame.
	 */
	private static int frameTime = 1000 / 15;

	/**
	 * Sets the game screen's size in pixels; the whole screen is the view. The zoom and the flag
	 * change nothing here: the screen is shown at scale.
	 */
	public static void setup(int width, int height, int zoom, boolean flag) {
		com.engine.core.runtime.display.Screen.width = width;
		com.engine.core.runtime.display.Screen.height = height;
		// The view is the whole screen, at 0,0.
		Screen.screenWidth = Screen.viewWidth = width;
		Screen.screenHeight = Screen.viewHeight = height;
		Screen.viewX = Screen.viewY = 0;
	}

	/** Creates the canvas and its off-screen buffer. */
	public static void init() {
		// setup must have run first, for the size.
		RenderTarget.instance = new RenderTarget(Screen.screenWidth, Screen.screenHeight);
	}

	/** Shows the canvas on the MIDlet's display and starts the frame loop. */
	public static void attach(MIDlet midlet) {
		Display.getDisplay(midlet).setCurrent(RenderTarget.instance);
		new ScreenManager().start();
	}

	public static void setFrameRate(int framesPerSecond) {
		// framesPerSecond must be positive; above 1000 frameTime becomes 0 and frames run 1 ms
		// apart.
		frameTime = 1000 / framesPerSecond;
	}

	public void run() {
		RenderTarget target = RenderTarget.instance;
		Graphics g = target.getBuffer().getGraphics();
		while (true) {
			// Set before the frame, so handleKeys, tick and render all see one time.
			FrameClock.currentTime = System.currentTimeMillis();
			Screen.runFrame(target.takeKeys(), g);
			target.repaint();
			// Waits for paint, so the buffer is shown before the next frame draws into it.
			target.serviceRepaints();
			// Sleeps the rest of the frame, at least 1 ms; a frame that took 20 ms of 66 sleeps
			// 46.
			long rest = FrameClock.currentTime + frameTime - System.currentTimeMillis();
			try {
				Thread.sleep(Math.max(1, rest));
			} catch (InterruptedException e) {
				// An interrupt ends the frame loop.
				return;
			}
		}
	}
}
