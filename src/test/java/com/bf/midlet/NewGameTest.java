/*
 * Drives the new game option from a reset profile: the question asked before a profile is reset,
 * the character selection's cursor and saved choice, and the level map's cursor, which moves only
 * once every level is cleared.
 */
package com.bf.midlet;

import com.bf.config.GameConfig;
import com.bf.resources.ScreenState;

import org.junit.Test;

import static org.junit.Assert.*;

public class NewGameTest extends MidletTest {

	private static final int MARKER = 0xff5050;

	/** Opens the character selection from the main menu, with no profile. */
	private static void openSelection() {
		GameConfig.getInstance().reset();
		while (ScreenState.option != 0) {
			press(LEFT);
		}
		press(FIRE);
		assertEquals(0, ScreenState.subState);
		assertEquals(0, ScreenState.phase);
		assertEquals(-1, ScreenState.state);
	}

	@Test
	public void newGameAsksBeforeResettingAProfile() {
		openSelection();
		// Confirming the selection creates the profile; leaving the level map then puts the cursor
		// on option 1, which a profile makes selectable.
		press(SOFT_LEFT);
		assertTrue(GameConfig.getInstance().isInitialized());
		press(SOFT_RIGHT);
		press(SOFT_LEFT);
		assertEquals(-1, ScreenState.subState);
		assertEquals(1, ScreenState.option);
		press(LEFT);
		press(FIRE);
		assertEquals(0, ScreenState.state);
		press(SOFT_RIGHT);
		assertEquals(-1, ScreenState.state);
		assertEquals(-1, ScreenState.subState);
		// Confirming the question resets progress 3 to 0 and opens the selection again.
		press(FIRE);
		GameConfig.getInstance().setProgress(3);
		press(SOFT_LEFT);
		assertEquals(0, GameConfig.getInstance().getProgress());
		assertEquals(0, ScreenState.phase);
		assertEquals(-1, ScreenState.state);
		backToMainMenu();
	}

	/** From the selection or the level map, through the "back to menu?" dialog. */
	private static void backToMainMenu() {
		press(SOFT_RIGHT);
		assertEquals(2, ScreenState.state);
		press(SOFT_LEFT);
		assertEquals(-1, ScreenState.subState);
	}

	@Test
	public void selectionMovesByRowAndOneAndSavesTheChoice() {
		openSelection();
		press(DOWN);
		press(RIGHT);
		press(UP);
		press(LEFT);
		press(LEFT);
		press(DOWN);
		// UP and DOWN move by a row and the other keys by one; the path has to end on character 4,
		// which SOFT_LEFT saves.
		press('6');
		press(SOFT_LEFT);
		assertEquals(4, GameConfig.getInstance().getSelection());
		assertEquals(1, ScreenState.phase);
		backToMainMenu();
	}

	@Test
	public void levelMapCursorMovesOnlyOnceEveryLevelIsCleared() {
		openSelection();
		press(SOFT_LEFT);
		// the pulsing marker stands over level 1, the progress
		assertEquals(MARKER, pixel(66, 168));
		press(RIGHT);
		assertEquals(MARKER, pixel(66, 168));
		assertNotEquals(MARKER, pixel(138, 110));

		// With progress 8 the marker leaves level 1, and RIGHT can then move it to the level at
		// 138, 110.
		GameConfig.getInstance().setProgress(8);
		settle();
		assertNotEquals(MARKER, pixel(66, 168));
		press(RIGHT);
		assertEquals(MARKER, pixel(138, 110));
		backToMainMenu();
	}
}
