package com.engine.core.runtime.display;

/**
 * The size of the game screen in pixels, set by ScreenManager.setup.
 */
public final class Screen {

	/**
	 * Equal to the ui Screen's screenWidth after setup.
	 */
	public static int width;

	public static int height;
}
