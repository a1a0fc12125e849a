package com.engine.core.runtime.display;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen canvas: it holds the off-screen image each frame is drawn into, shows it, and
 * collects the keys pressed since the last frame as the engine's key bits.
 */
public final class RenderTarget extends Canvas {

	public static RenderTarget instance;

	private final Image buffer;

	private int pressedKeys;

	public RenderTarget(int width, int height) {
		setFullScreenMode(true);
		// Made at the game's size, not the canvas's; paint centres it.
		buffer = Image.createImage(width, height);
	}

	public Image getBuffer() {
		return buffer;
	}

	/** Returns the keys pressed since the last call, and clears them. */
	public synchronized int takeKeys() {
		// Synchronized with keyPressed, so a key pressed between the read and the clear is not
		// lost.
		int keys = pressedKeys;
		pressedKeys = 0;
		return keys;
	}

	protected synchronized void keyPressed(int keyCode) {
		// Or-ed in, so several keys in one frame are kept, but repeats of one key count once.
		pressedKeys |= keyBit(keyCode);
	}

	/**
	 * Digit n is 1 << n; up 1024, down 2048, left 4096, right 8192, fire 16384, left soft key
	 * 32768, right soft key 65536.
	 */
	private int keyBit(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return 1 << (keyCode - KEY_NUM0);
		}
		switch (keyCode) {
		// Matched before getGameAction, so these codes never become a game action.
		case -6:
			return 32768;
		case -7:
			return 65536;
		}
		switch (getGameAction(keyCode)) {
		case UP:
			return 1024;
		case DOWN:
			return 2048;
		case LEFT:
			return 4096;
		case RIGHT:
			return 8192;
		case FIRE:
			return 16384;
		}
		// Any other key gives 0 and is never seen by wasPressed.
		return 0;
	}

	protected void paint(Graphics g) {
		g.drawImage(buffer, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
