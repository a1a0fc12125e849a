package com.engine.core.app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game. The running one gets, in each frame, handleKeys, tick and render; onStop
 * when another screen takes its place.
 */
public abstract class Screen {

	public static int screenWidth;

	public static int screenHeight;

	/** The part of the screen that the game draws in. */
	public static int viewX;

	public static int viewY;

	public static int viewWidth;

	public static int viewHeight;

	private static Screen running;

	private static int keys;

	public abstract void handleKeys();

	public abstract void tick();

	public abstract void render(Graphics g);

	public abstract void onStop();

	/** True in the frame after the key was pressed; a key bit counts in that one frame only. */
	public static boolean wasPressed(int key) {
		// key may hold several bits; true if any of them was pressed.
		return (keys & key) != 0;
	}

	/** Makes this screen the running one from the next frame on. */
	public final void show() {
		Screen last = running;
		running = this;
		// Showing the running screen again does not call its onStop.
		if (last != null && last != this) {
			last.onStop();
		}
	}

	/**
	 * Runs one frame of the running screen with the keys pressed since the last frame. It holds
	 * the lock of this class, which work that changes what the screens draw holds too.
	 */
	public static synchronized void runFrame(int pressedKeys, Graphics g) {
		// Keys are replaced, not merged, so a bit counts in this frame only.
		keys = pressedKeys;
		// Read once: a show() from handleKeys takes effect next frame, and this frame finishes
		// with the old screen.
		Screen screen = running;
		if (screen != null) {
			screen.handleKeys();
			screen.tick();
			screen.render(g);
		}
	}
}
