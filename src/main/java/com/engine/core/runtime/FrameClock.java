package com.engine.core.runtime;

/**
 * The time of the frame being run, in milliseconds, set by the screen loop at the start of each
 * frame.
 */
public class FrameClock {

	/**
	 * One value for the whole frame; it is not updated while the frame runs.
	 */
	public static long currentTime;
}
