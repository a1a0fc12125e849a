package com.bf.midlet;

/** Runs beside PlatformLinkTask: the menu comes back (mode 2). */
final class UpdateTask extends LaunchTask {

	/**
	 * Behaves as LaunchTask; the menu follows from mode 2.
	 */
	UpdateTask(BF_MIDlet midlet) {
		super(midlet);
	}
}
