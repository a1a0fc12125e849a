package com.game.core.util;

import com.engine.framework.core.GameCore;
import com.engine.framework.core.ImageRegistry;

/**
 * Logging and image loading for the game code.
 */
public final class GameUtils {

	/** Loads the images that the manifest registered with GameCore.images. */
	public static final ImageRegistry imageLoader = GameCore.images;

	/** Prints one line on standard output while GameCore.debug is on. */
	public static void log(String line) {
		// Read on each call, so switching debug takes effect at once.
		if (GameCore.debug) {
			System.out.println(line);
		}
	}
}
