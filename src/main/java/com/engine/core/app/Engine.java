package com.engine.core.app;

import com.engine.core.runtime.FrameClock;
import com.engine.gfx.draw.ImageDrawer;

import java.util.Random;

/**
 * The engine's drawing helpers, the frame time (currentTime, from FrameClock) and random numbers.
 */
public final class Engine extends FrameClock {

	public static final TextRenderer text = new TextRenderer();

	/**
	 * The same object as text, so labels and boxes share one font and scroll state.
	 */
	public static final TextRenderer softKeys = text;

	public static final ImageDrawer frames = new ImageDrawer();

	private static final Random random = new Random();

	/** Returns 0 to n - 1. */
	public static int random(int n) {
		// n must be positive, or Random.nextInt throws.
		return random.nextInt(n);
	}
}
