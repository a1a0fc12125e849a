package com.bf.resources;

/**
 * The menu's state: state is the dialog shown over it (-1 none), subState the open option (-1 the
 * main menu), phase the page of the new game option (0 character selection, 1 level map), option
 * the option under the cursor.
 */
public final class ScreenState {

	/**
	 * Back to -1 whenever a dialog closes; 7 is the exit screen.
	 */
	public static int state;

	public static int subState;

	public static int phase;

	/**
	 * The main menu's cursor moves from 0 to 2 while option 1 is skipped.
	 */
	public static int option;
}
