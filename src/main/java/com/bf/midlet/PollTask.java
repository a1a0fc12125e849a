package com.bf.midlet;

/** Starts the level (the level map's start key, mode 3). */
final class PollTask extends LaunchTask {

	/**
	 * Behaves as LaunchTask; the level follows from mode 3.
	 */
	PollTask(BF_MIDlet midlet) {
		super(midlet);
	}
}
