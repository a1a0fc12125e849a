/*
 * Runs a menu screen whose position is kept in the shared ScreenState fields state, subState,
 * phase and option. handleKeys turns key presses into changes of those fields, tick starts timed
 * effects, and render draws whatever they select. A state of 0, 1, 2 or 7 is a dialog that takes
 * every key; otherwise subState picks the main menu, a text page, the sound prompt or the
 * two-phase selector, and phase picks the selector's step. Every change goes through setState,
 * setSubState or setPhase, which call SceneRenderer's captureScreen for most values before storing
 * them. reloadItems and saveItems load and release the listed image ids in ImageCache, from whose
 * images array render draws.
 */
package com.bf.scene;

import com.bf.config.GameConfig;
import com.bf.imagecache.ImageCache;
import com.bf.midlet.BF_MIDlet;
import com.bf.resources.SpriteManifest;
import com.bf.resources.ScreenState;
import com.bf.strings.ColorPalette;
import com.bf.strings.LayoutTable;
import com.bf.strings.SceneRenderer;
import com.bf.strings.TextTables;
import com.engine.core.app.Engine;
import com.engine.core.app.ui.Screen;
import com.engine.gfx.draw.ImageDrawer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen extends Screen {

	/**
	 * Index of the highlighted entry in the first selector phase; it ranges over characterIds and
	 * also indexes playerNames.
	 */
	private int selected;

	/**
	 * Cursor over the map slots in the second phase, kept in 0..gridCount by moveSlot.
	 */
	private int slot;

	/**
	 * Both setters below call SceneRenderer.instance.captureScreen, so that renderer must exist
	 * before this screen is built. Starting at subState -1 and state -1 opens the main menu with
	 * no dialog.
	 */
	public GameScreen() {
		this.items = new Vector();
		// Image ids handed to ImageCache by reloadItems. The list is fixed, so its length also
		// tells reloadItems whether items is already filled.
		this.itemIds = new int[] { 1, 2, 3, 4, 5, 9, 10, 11, 12, 13, 14, 15, 16, 17,
				18, 19, 20, 21, 22, 23, 24, 25, 28, 29, 30, 31, 34, 35, 36, 37,
				39, 40, 41, 42, 43, 44, 45, 46, 47, 49, 50, 51, 52, 53, 54,
				132, 149, 150, 151, 152, 153, 154, 155, 156, 157, 158, 159,
				160, 161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 171,
				172, 191, 193, 194, 195, 196, 197, 198, 199, 200, 201 };
		this.selected = 0;
		this.slot = 0;
		this.delay = 0;
		this.interval = 500;
		// Vertical pixel offsets for the bobbing marker, stepped by render one entry per interval.
		// With 500 ms and four entries the marker goes 0, 1, 2, 1 pixels down and back every 2
		// seconds.
		this.pulseOffsets = new int[] { 0, 1, 2, 1 };
		setSubState(-1);
		setState(-1);
	}

	/**
	 * Integer wrappers of itemIds, the form that ImageCache.loadImages and releaseImages take. It
	 * is filled lazily by reloadItems.
	 */
	private Vector items;

	private int[] itemIds;

	public final void reloadItems() {
		// Rebuilding only when the size differs keeps repeated reloads from appending duplicates.
		// On the first call the vector is empty, so it is filled with every id in order.
		if (this.items.size() != this.itemIds.length) {
			this.items.removeAllElements();
			for (int n = 0; n < this.itemIds.length; n++) {
				this.items.addElement(new Integer(this.itemIds[n]));
			}

		}
		ImageCache.loadImages(this.items);
		// Puts the menu cursor on option 1 if the config is initialized, else on option 0.
		updateStatus();
	}

	public final void onStop() {
	}

	public final void saveItems() {
		// Releases the same list that reloadItems loaded. items keeps its entries, so a later
		// reload skips the rebuild.
		ImageCache.releaseImages(this.items);
	}

	public final void handleKeys() {
		// 32768 and 65536 are the keys under the left and right soft key labels
		switch (ScreenState.state) {
		// Each dialog state returns on every path, so while state is 0, 1, 2 or 7 the menu below
		// gets no keys. In state 7 the left key starts the worker threads, and the right key exits
		// and falls back to phase 0 with no dialog.
		case 7:
			if (Screen.wasPressed(32768)) {
				BF_MIDlet.instance.startWorkerThreads();
				return;
			}
			if (Screen.wasPressed(65536)) {
				BF_MIDlet.exitApp();
				setPhase(0);
				setState(-1);
				return;
			}
			return;
		// State 0 is opened by option 0 when the config is already initialized. Accepting resets
		// the config and goes to the selector's first phase; refusing returns to the main menu.
		case 0:
			if (Screen.wasPressed(32768)) {
				GameConfig.getInstance().reset();
				setPhase(0);
				setState(-1);
				return;
			}
			if (Screen.wasPressed(65536)) {
				setSubState(-1);
				setState(-1);
				return;
			}
			return;

		// State 2 is opened from either selector phase. The left key leaves for the main menu,
		// while the right key only closes the dialog, leaving subState and phase as they were.
		case 2:
			if (Screen.wasPressed(32768)) {
				setSubState(-1);
				setState(-1);
				return;
			}
			if (Screen.wasPressed(65536)) {
				setState(-1);
				return;
			}
			return;
		// State 1 is opened by subState 6; accepting escalates to state 7 instead of acting
		// directly.
		case 1:
			if (Screen.wasPressed(32768)) {
				setState(7);
				return;
			}
			if (Screen.wasPressed(65536)) {
				setSubState(-1);
				setState(-1);
				return;
			}
			return;
		}

		// Reached only when state is -1 or another value not handled above. subState -1 and any
		// value without a case fall to the main menu in default.
		switch (ScreenState.subState) {
		case 0:
			switch (ScreenState.phase) {
			case 1:
				// The slot cursor moves only once progress exceeds gridCount; before that,
				// direction keys do nothing in this phase. Up and left step back, down and right
				// step forward.
				if (allLevelsCleared()) {
					if (Screen.wasPressed(1024) || Screen.wasPressed(4)) {
						moveSlot(-1);
						return;
					}
					if (Screen.wasPressed(2048) || Screen.wasPressed(256)) {
						moveSlot(1);
						return;
					}
					if (Screen.wasPressed(4096) || Screen.wasPressed(16)) {
						moveSlot(-1);
						return;
					}
					if (Screen.wasPressed(8192) || Screen.wasPressed(64)) {
						moveSlot(1);
						return;
					}
				}
				// Starting sets the running flag and task mode before the poll thread starts, so
				// the thread sees them from its first step.
				if (Screen.wasPressed(32768)) {
					BF_MIDlet.instance.running = true;
					SoundController.mode = 3;
					BF_MIDlet.refreshSound();
					new Thread(BF_MIDlet.instance.pollTask).start();
					return;
				}
				if (Screen.wasPressed(65536)) {
					// updateStatus also resets option here, so leaving through this dialog returns
					// to the menu with option 0 or 1 highlighted.
					setState(2);
					updateStatus();
					return;
				}
				break;
			case 0:
				// up and down jump a whole row of four entries
				if (Screen.wasPressed(1024) || Screen.wasPressed(4)) {
					for (int n = 0; n < 4; n++) {
						moveSelection(-1);
					}
					return;
				}
				if (Screen.wasPressed(2048) || Screen.wasPressed(256)) {
					for (int n = 0; n < 4; n++) {
						moveSelection(1);
					}
					return;
				}
				if (Screen.wasPressed(4096) || Screen.wasPressed(16)) {
					moveSelection(-1);
					return;
				}
				if (Screen.wasPressed(8192) || Screen.wasPressed(64)) {
					moveSelection(1);
					return;
				}
				if (Screen.wasPressed(32768)) {
					// The chosen index is stored in the config, and the second phase reads it back
					// through getSelection instead of using selected.
					GameConfig.getInstance().setSelection(
							this.selected);
					setPhase(1);
					return;
				}
				if (Screen.wasPressed(65536)) {
					setState(2);
					return;
				}
				break;
			}
			break;
		// setSubState rewrites 1 to 0 and 2 to -1, so those values are never stored. subState 6
		// does stay set, but only under dialog state 1, whose keys are handled above.
		case 1:
		case 2:
		case 6:
			break;
		// The left key turns the sound on and the right key turns it off. Both close the prompt.
		case 3:
			if (Screen.wasPressed(32768)) {
				SpriteManifest.soundOn = true;
				setSubState(-1);
				return;
			}
			if (Screen.wasPressed(65536)) {
				SpriteManifest.soundOn = false;
				setSubState(-1);
				return;
			}
			break;
		case 4:
		case 5:
			// The help and about pages scroll text area 0 one step per key, and only the right
			// soft key closes them.
			if (Screen.wasPressed(1024) || Screen.wasPressed(4)) {
				Engine.text.scroll(0, -1);
				return;
			}
			if (Screen.wasPressed(2048) || Screen.wasPressed(256)) {
				Engine.text.scroll(0, 1);
				return;
			}
			if (Screen.wasPressed(65536)) {
				setSubState(-1);
				return;
			}
			break;
		default:

			// Main menu. Left and right step option through cycleOption, and the remaining pair
			// (16384 or 32) opens the substate with the same number as the option, so options 0 to
			// 6 map straight onto the cases of setSubState.
			if (Screen.wasPressed(4096) || Screen.wasPressed(16)) {
				cycleOption(-1);
				return;
			}
			if (Screen.wasPressed(8192) || Screen.wasPressed(64)) {
				cycleOption(1);
				return;
			}
			if (Screen.wasPressed(16384) || Screen.wasPressed(32)) {
				setSubState(ScreenState.option);
				return;
			}
			break;
		}
	}

	/**
	 * The selection wraps over 0..characterIds.length-1. A row jump of four single steps therefore
	 * wraps around the ends instead of stopping.
	 */
	private void moveSelection(int v) {
		this.selected += v;
		// Example with 12 entries: from 10, a row jump down takes four steps, 11, 0, 1 and 2, and
		// lands on 2 rather than stopping at 11.
		if (this.selected > ImageCache.characterIds.length - 1) {
			this.selected = 0;
		}
		if (this.selected < 0) {
			this.selected = ImageCache.characterIds.length - 1;
		}
	}

	private void cycleOption(int v) {
		// option 1 is skipped while the config is not initialized
		do {
			// The do-while always moves at least once. Going right from 0 with the config not
			// initialized, 0 becomes 1, the condition holds, and a second step lands on 2.
			ScreenState.option += v;
			if (ScreenState.option > 6) {
				ScreenState.option = 0;
			}
			if (ScreenState.option < 0) {
				ScreenState.option = 6;
			}

		} while (ScreenState.option == 1 && !GameConfig.getInstance()
				.isInitialized());

	}

	/**
	 * Time of the last hit effect started by tick; together with delay it schedules the next one.
	 */
	private long lastTime;

	/**
	 * Milliseconds until the next hit effect. Because lastTime also starts at 0, the first check
	 * in the second phase passes as soon as currentTime is not negative.
	 */
	private int delay = 0;

	/**
	 * Milliseconds between steps through pulseOffsets in render.
	 */
	private int interval = 500;

	/**
	 * Time of the last pulse step, compared against interval in render.
	 */
	private long lastPulse;

	/**
	 * Index into pulseOffsets, wrapped back to 0 by render when it reaches the array length.
	 */
	private int pulseIndex;

	private int[] pulseOffsets;

	public final void tick() {
		// Effects run only while no blocking dialog is drawn. States 0, 1 and 2 return at once;
		// -1, 7 and any other value go on to the substate check.
		switch (ScreenState.state) {
		case 0:
			return;
		case -1:

			break;
		case 2:

			return;
		case 1:
			return;
		}

		switch (ScreenState.subState) {
		case 0:
			switch (ScreenState.phase) {
			case 0:
				break;
			case 1:
				// start a random hit effect every 5 to 7 seconds
				if ((Engine.currentTime - lastTime) >= delay) {
					// The new delay counts from this tick. For example, if Engine.random(3) gives
					// 2, the next effect is due 7000 ms later. roles always holds 0 and 1, so one
					// of those two is picked at random.
					lastTime = Engine.currentTime;
					delay = 5000+(Engine.random(3)*1000);
					int [] roles=new int[2];
					roles[0]=0;
					roles[1]=1;
					SceneRenderer.instance.startHitEffect(GameConfig.getInstance().getSelection(), roles[Engine.random(roles.length)], 2000);
				}

				break;
			}
			break;
		}

	}

	public final void render(Graphics g) {
		// Drawing runs in layers, each covering the ones before it: the text-page panel, then the
		// menu or selector content, then the frame and message for dialogs 0 to 2, then the state
		// 7 dialog, then the transition.
		SceneRenderer.clearScreen(g);
		// help and about panels with their scroll bar
		switch (ScreenState.state) {
		// States 0 to 2 skip both content layers, so their dialogs appear over a cleared screen,
		// while state 7 draws over the live menu.
		case 0:
		case 1:
		case 2:
			break;
		default:
			switch (ScreenState.subState) {
			case 4:
			case 5:
				ImageDrawer.draw(g, ImageCache.images[0], Screen.screenWidth / 2, Screen.screenHeight / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				SceneRenderer.instance.drawOffsetPanel(g, ImageCache.images[4], ColorPalette.panelHighlight,
						ColorPalette.buttonGradients, Screen.screenWidth / 2 - 120, Screen.screenHeight / 2 - 115,
						240, 220, 13, 0);
				int[] scrollState = Engine.text.getScroll(0);
				// The bar is drawn only when scrollState[1] exceeds 1, which also keeps the
				// divisor scrollState[1] - 1 from being zero. The track is 120 copies of
				// images[36], one per pixel row from -60 to +59 around the center, with caps at
				// -60 and +60. The thumb moves over 103 pixels, so scrollState {4, 5} puts it at
				// -59 + 4*103/4 = +44.
				if (scrollState[1] > 1) {
					for (int i = 0; i < 120; i++) {
						ImageDrawer.draw(g, ImageCache.images[36], Screen.screenWidth / 2 + 95,
								Screen.screenHeight / 2 - 60 + i, Graphics.VCENTER | Graphics.HCENTER);
					}
					ImageDrawer.draw(g, ImageCache.images[35], Screen.screenWidth / 2 + 95,
							Screen.screenHeight / 2 - 60, Graphics.BOTTOM | Graphics.HCENTER);
					ImageDrawer.draw(g, ImageCache.images[35], Screen.screenWidth / 2 + 95,
							Screen.screenHeight / 2 + 60, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
					ImageDrawer.draw(g, ImageCache.images[37], Screen.screenWidth / 2 + 95,
							Screen.screenHeight / 2 - 59 + scrollState[0] * 103 / (scrollState[1] - 1),
							Graphics.TOP | Graphics.HCENTER);
				}
				// The close button sits at the right, matching the right soft key that handleKeys
				// accepts on these pages.
				SceneRenderer.drawBar(g, Screen.screenWidth / 2 + 80, Screen.screenHeight / 2 + 140,
						ImageCache.images[18].getWidth());
				ImageDrawer.draw(g, ImageCache.images[18], Screen.screenWidth / 2 + 80,
						Screen.screenHeight / 2 + 140, Graphics.VCENTER | Graphics.HCENTER);
				break;
			}
			break;
		}
		switch (ScreenState.state) {
		case 0:
		case 1:
		case 2:
			break;
		default:
			switch (ScreenState.subState) {
			case 0:
				switch (ScreenState.phase) {
				case 0:
					// draw selection menu
					ImageDrawer.draw(g, ImageCache.images[0], Screen.screenWidth / 2, Screen.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
					// This clip keeps the background and the tiled drawing inside the 220 by 170
					// box. The clip is widened back to the full screen before the borders are
					// drawn.
					g.setClip(Screen.viewX + 10, Screen.viewY + 10, 220, 170);
					ImageDrawer.draw(g, ImageCache.images[47], Screen.viewX, Screen.viewY, Graphics.TOP | Graphics.LEFT);
					SceneRenderer.instance.drawTiledBackground(g, 1);
					// redraw dialog
					g.setClip(Screen.viewX + 10, Screen.viewY + 10 + 100, 220, 70);
					// With the clip on the box's lower 70 rows, clearScreen blanks only that
					// strip, leaving room for the character and text panel drawn next.
					SceneRenderer.clearScreen(g);
					g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
					g.setColor(0xffffff);
					// Two rectangles one pixel apart form a two-pixel white border around the box.
					g.drawRect(Screen.viewX + 10 - 1, Screen.viewY + 10 - 1,
							222, 172);
					g.drawRect(Screen.viewX + 10, Screen.viewY + 10, 220, 170);
					SceneRenderer.instance.drawCharacter(g, Screen.viewX + 57,
							Screen.viewY + (113 + 67), selected, false);
					// draw text box of the selected entry
					SceneRenderer.instance.drawPanel(g, ImageCache.images[28],
							ColorPalette.borderHighlight, ColorPalette.gradientStops, Screen.viewX + 100, Screen.viewY + 113, 128, 66,
							0);
					// playerNames holds a pair of strings per entry, shown joined by a colon, so
					// it needs a row for every index that selected can reach.
					Engine.text
							.drawText(
									g,
									TextTables.playerNames[selected][0]
											+ ":" + TextTables.playerNames[selected][1],
									Screen.viewX + 105, Screen.viewY + 113 + 5, 119, 54, ColorPalette.blackText,
									ColorPalette.whiteText, 0);
					// Entries are laid out four per row, and both spacings use the width of
					// images[2]. With a width of 30, entry 5 sits in column 1, row 1, at viewX +
					// 58 and viewY + 217. The selected entry uses images[1] with images[31]
					// centered on its top edge.
					for (int i = 0; i < ImageCache.characterIds.length; i++) {
						if (selected == i) {
							Engine.frames.drawFrame(
									g,
									ImageCache.images[1],
									Screen.viewX + i % 4 * (ImageCache.images[2].getWidth() + 3) + 25,
									Screen.viewY + i / 4 * (ImageCache.images[2].getWidth() + 2) + 185, i,
									ImageCache.characterIds.length, Graphics.TOP | Graphics.LEFT);
							ImageDrawer.draw(
									g,
									ImageCache.images[31],
									Screen.viewX + i % 4 * (ImageCache.images[2].getWidth() + 3) + 25
											+ (ImageCache.images[1].getWidth() / 2),
									Screen.viewY + i / 4 * (ImageCache.images[2].getWidth() + 2) + 185, Graphics.VCENTER | Graphics.HCENTER);
						} else {
							Engine.frames.drawFrame(
									g,
									ImageCache.images[2],
									Screen.viewX + i % 4 * (ImageCache.images[2].getWidth() + 3) + 25,
									Screen.viewY + i / 4 * (ImageCache.images[2].getWidth() + 2) + 185, i,
									ImageCache.characterIds.length, Graphics.TOP | Graphics.LEFT);
						}

					}
					// Bars and button images at the lower left and lower right mark the two soft
					// keys.
					SceneRenderer.drawBar(
							g,
							Screen.screenWidth / 2 - 80, Screen.screenHeight / 2
									+ 70 * 2,
							ImageCache.images[17].getWidth());
					SceneRenderer.drawBar(
							g,
							Screen.screenWidth / 2 + 80, Screen.screenHeight / 2
									+ 70 * 2,
							ImageCache.images[18].getWidth());
					ImageDrawer.draw(g, ImageCache.images[17], Screen.screenWidth / 2 - 80, Screen.screenHeight / 2
							+ 70 * 2, Graphics.VCENTER | Graphics.HCENTER);
					ImageDrawer.draw(g, ImageCache.images[18], Screen.screenWidth / 2 + 80, Screen.screenHeight / 2
							+ 70 * 2, Graphics.VCENTER | Graphics.HCENTER);
					break;
				case 1:

					// draw game confirmation
					ImageDrawer.draw(g, ImageCache.images[0], Screen.screenWidth / 2, Screen.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
					// The clip runs from viewY + 4 to viewY plus the image height. Since the image
					// is drawn at viewY - 25, its top 29 rows are cut off, and a 4-pixel white
					// band is then drawn at the clip's lower edge.
					g.setClip(Screen.viewX + 4, Screen.viewY + 4, 232,
							ImageCache.images[47].getHeight() - 4);

					ImageDrawer.draw(g, ImageCache.images[47], Screen.viewX, Screen.viewY - 25, Graphics.TOP | Graphics.LEFT);

					g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
					g.setColor(0xffffff);
					g.fillRect(Screen.viewX + 5, Screen.viewY
							+ ImageCache.images[47].getHeight(),
							Screen.viewWidth - 10, 4);

					// gridOffsets gives each slot's position relative to the view. While
					// allLevelsCleared holds, the pulsing marker follows slot. Every slot at or
					// past progress gets images[34], and the slot equal to progress also gets a
					// marker.
					for (int i = 0; i < LayoutTable.gridOffsets.length; i++) {
						if (allLevelsCleared()) {
							if (i == slot) {
								ImageDrawer.draw(
										g,
										ImageCache.images[193],
										Screen.viewX + LayoutTable.gridOffsets[i][0],
										Screen.viewY + LayoutTable.gridOffsets[i][1] - 30 + pulseOffsets[pulseIndex],
										Graphics.TOP | Graphics.LEFT);
							}
						}

						if (i >= GameConfig.getInstance().getProgress()) {
							ImageDrawer.draw(g, ImageCache.images[34], Screen.viewX + LayoutTable.gridOffsets[i][0], Screen.viewY
									- 25 + LayoutTable.gridOffsets[i][1],
									Graphics.TOP | Graphics.HCENTER);
							if (i == GameConfig.getInstance().getProgress()) {
								// Slot 7 uses a different marker offset and transform from
								// the other slots.
								if (i == 7) {
									ImageDrawer.draw(
											g,
											ImageCache.images[193],
											Screen.viewX + LayoutTable.gridOffsets[i][0]
													+ 20,
											Screen.viewY + LayoutTable.gridOffsets[i][1] - 20 + pulseOffsets[pulseIndex],
											Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT90);
								} else {
									ImageDrawer.draw(
											g,
											ImageCache.images[193],
											Screen.viewX
													+ LayoutTable.gridOffsets[i][0],
											Screen.viewY + LayoutTable.gridOffsets[i][1] - 10 + pulseOffsets[pulseIndex],
											Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
								}
							}
						}
					}
					// draw game name;
					SceneRenderer.instance.drawCharacter(g, Screen.viewX + 50, Screen.viewY + 330, GameConfig.getInstance()
							.getSelection(), false);
					// draw text box of the current progress
					SceneRenderer.instance.drawPanel(g, ImageCache.images[28],
							ColorPalette.borderHighlight, ColorPalette.gradientStops, Screen.viewX + 100,
							Screen.viewY + (100 + 60 * 2) + 15, 133, 45, 0);

					// images[19] heads the progress panel drawn just above it.
					ImageDrawer.draw(g, ImageCache.images[19], Screen.viewX + 94 + 72,
							Screen.viewY + 222, Graphics.VCENTER | Graphics.HCENTER);
					// The progress value is used directly as an index into levelMessages. That
					// table needs an entry for every progress value the config can report.
					Engine.text.drawText(g, TextTables.levelMessages[GameConfig.getInstance()
							.getProgress()], Screen.viewX + 101 + 6,
							Screen.viewY + 240, 119, 35,
							ColorPalette.blackText, ColorPalette.whiteText, 0);

					// The pulse advances here rather than in tick, so it moves only while this
					// phase is drawn, and by at most one step per interval.
					if ((Engine.currentTime - lastPulse) >= interval) {
						lastPulse = Engine.currentTime;
						pulseIndex++;
						if (pulseIndex >= pulseOffsets.length) {
							pulseIndex = 0;
						}
					}
					SceneRenderer.drawBar(
							g,
							Screen.screenWidth / 2 - 80, Screen.screenHeight / 2
									+ 70 * 2,
							ImageCache.images[17].getWidth());
					SceneRenderer.drawBar(
							g,
							Screen.screenWidth / 2 + 80, Screen.screenHeight / 2
									+ 70 * 2,
							ImageCache.images[18].getWidth());
					ImageDrawer.draw(g, ImageCache.images[17], Screen.screenWidth / 2 - 80, Screen.screenHeight / 2
							+ 70 * 2, Graphics.VCENTER | Graphics.HCENTER);
					ImageDrawer.draw(g, ImageCache.images[18], Screen.screenWidth / 2 + 80, Screen.screenHeight / 2
							+ 70 * 2, Graphics.VCENTER | Graphics.HCENTER);
					break;
				}
				break;
			case 1:
			case 2:
			case 6:
				break;
			case 3:
				// The sound prompt's answers are handled in handleKeys, where either soft key
				// closes it.
				SceneRenderer.instance.drawSoundPrompt(g, true);
				break;
			case 4:

				// The help page is a title image and a fixed text block, set inside the 162 by 185
				// area of the panel drawn in the first layer.
				ImageDrawer.draw(g, ImageCache.images[11], Screen.screenWidth / 2,
						Screen.screenHeight / 2 - 130, Graphics.VCENTER | Graphics.HCENTER);

				Engine.text
						.drawText(
								g,
								"\u6e38\u620f\u4e2d"
										+ "\u6570\u5b57\u952e5\u53f7\u952e"
										+ "/\u4e2d\u952e"
										+ "\u4e3a\u51fa\u724c\u952e"
										+ ","
										+ "*\u5bfc\u822a\u952e\u4e0a"
										+ "/\u6570\u5b57\u952e2\u53f7\u952e"
										+ "\u4e3a\u4e0a\u62bd\u724c\u952e"
										+ ","
										+ "*\u5bfc\u822a\u952e\u4e0b"
										+ "/\u6570\u5b57\u952e8\u53f7\u952e"
										+ "\u4e3a\u4e0b\u62bd\u724c\u952e"
										+ ","
										+ "*\u5bfc\u822a\u952e\u5de6"
										+ "/\u6570\u5b57\u952e4\u53f7\u952e"
										+ "\u4e3a\u5de6\u9009\u62e9"
										+ ","
										+ "*\u5bfc\u822a\u952e\u53f3"
										+ "/\u6570\u5b57\u952e6\u53f7\u952e"
										+ "\u4e3a\u53f3\u9009\u62e9"
										+ ","
										+ "*\u5de6\u8f6f\u952e"
										+ "/\u6570\u5b57\u952e1\u53f7\u952e"
										+ "\u4e3a\u8fc7\u724c\u952e"
										+ ","
										+ "*\u53f3\u8f6f\u952e"
										+ "/\u6570\u5b57\u952e3\u53f7\u952e"
										+ "\u4e3a\u83dc\u5355\u952e" + ".", Screen.viewX + 38, Screen.viewY + 62, 162, 185,
								ColorPalette.blackText, ColorPalette.whiteText, 0, 0);

				break;
			case 5:
				// The about page is drawn the same way as help, with images[10] as its title.
				ImageDrawer.draw(g, ImageCache.images[10], Screen.screenWidth / 2,
						Screen.screenHeight / 2 - 130, Graphics.VCENTER | Graphics.HCENTER);

				Engine.text
						.drawText(
								g,
								"\u5f00\u53d1\u5546:"
										+ "\u793a\u4f8b\u8f6f\u4ef6\u5de5\u4f5c\u5ba4"
										+ "*" + "\u5ba2\u670d\u7535\u8bdd:4001234567" + "*" + "\u5ba2\u670d\u90ae\u7bb1:"
										+ "support@studio.example" + "**" + "\u793a\u4f8b\u8f6f\u4ef6\u5de5\u4f5c\u5ba4" + "\u4e3a\u300a\u767d\u9886\u516c\u5bd3\u300b\u6e38\u620f\u7684\u8f6f\u4ef6"
										+ "\u8457\u4f5c\u6743\u4eba"
										+ "."
										+ "\u793a\u4f8b\u8f6f\u4ef6\u5de5\u4f5c\u5ba4"
										+ "\u5728\u4e2d\u56fd\u5927\u9646"
										+ "\u4ece\u4e8b\u672c\u6e38\u620f\u7684\u5546\u4e1a\u8fd0\u8425"
										+ "."
										+ "\u540c\u65f6\u8d1f\u8d23\u5904\u7406\u672c\u6e38\u620f\u8fd0\u8425\u7684"
										+ "\u76f8\u5173\u5ba2\u6237\u670d\u52a1"
										+ "\u53ca"
										+ "\u6280\u672f\u652f\u6301"
										+ ".", Screen.viewX + 38, Screen.viewY + 62, 162, 185,
								ColorPalette.blackText, ColorPalette.whiteText, 0, 0);
				break;
			default:
				// The main menu shows the background, the scrolling images[191], a frame, and two
				// copies of images[51] either side of the option title, with the right copy
				// mirrored.
				ImageDrawer.draw(g, ImageCache.images[0], Screen.screenWidth / 2, Screen.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				SceneRenderer.instance.scrollBackground(g, ImageCache.images[191]);
				ImageDrawer.draw(
						g, ImageCache.images[3],
						Screen.screenWidth / 2, Screen.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				// draw menu indicator
				ImageDrawer.draw(
						g,
						ImageCache.images[51],
						Screen.screenWidth / 2 - 75, Screen.screenHeight / 2 + 65
								* 2, Graphics.VCENTER | Graphics.HCENTER);
				ImageDrawer.draw(
						g,
						ImageCache.images[51],
						Screen.screenWidth / 2 + 75, Screen.screenHeight / 2 + 65
								* 2, Graphics.VCENTER | Graphics.HCENTER, Sprite.TRANS_MIRROR);
				// The title image shown depends on the current option, so optionTitleIds needs an
				// entry for each option from 0 to 6.
				ImageDrawer.draw(
						g,
						ImageCache.images[ImageCache.optionTitleIds[ScreenState.option]],
						Screen.screenWidth / 2, Screen.screenHeight / 2 + 65
								* 2, Graphics.VCENTER | Graphics.HCENTER);
				break;
			}
			break;
		}
		// confirmation dialogs
		switch (ScreenState.state) {
		case 0:
		case 1:
		case 2:
			// Shared frame for dialogs 0 to 2, with buttons from images[15] and images[16]. The
			// message image that differs per state is drawn in the next switch.
			ImageDrawer.draw(g, ImageCache.images[0], Screen.screenWidth / 2, Screen.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			SceneRenderer.instance.drawOffsetPanel(g,
					ImageCache.images[4],
					ColorPalette.panelHighlight, ColorPalette.buttonGradients,
					Screen.screenWidth / 2 - 110, Screen.screenHeight / 2 -
							60, 220, 100, 13, 0);

			ImageDrawer.draw(
					g,
					ImageCache.images[9],
					Screen.screenWidth / 2,
					Screen.screenHeight / 2 - 75, Graphics.VCENTER | Graphics.HCENTER);

			SceneRenderer.drawBar(
					g,
					Screen.screenWidth / 2 - 70, Screen.screenHeight / 2
							+ 40 * 2,
					ImageCache.images[15].getWidth());
			SceneRenderer.drawBar(
					g,
					Screen.screenWidth / 2 + 70, Screen.screenHeight / 2
							+ 40 * 2,
					ImageCache.images[16].getWidth());
			ImageDrawer.draw(g, ImageCache.images[15], Screen.screenWidth / 2 - 70, Screen.screenHeight / 2
					+ 40 * 2, Graphics.VCENTER | Graphics.HCENTER);
			ImageDrawer.draw(g, ImageCache.images[16], Screen.screenWidth / 2 + 70, Screen.screenHeight / 2
					+ 40 * 2, Graphics.VCENTER | Graphics.HCENTER);

			break;
		}

		switch (ScreenState.state) {
		case 0:
			ImageDrawer.draw(g, ImageCache.images[12],
					Screen.screenWidth / 2, Screen.screenHeight / 2 - 10,
					Graphics.VCENTER | Graphics.HCENTER);
			break;
		case 1:
			ImageDrawer.draw(g, ImageCache.images[53],
					Screen.screenWidth / 2, Screen.screenHeight / 2 - 10,
					Graphics.VCENTER | Graphics.HCENTER);
			break;
		case 2:
			ImageDrawer.draw(g, ImageCache.images[13],
					Screen.screenWidth / 2, Screen.screenHeight / 2 - 10,
					Graphics.VCENTER | Graphics.HCENTER);
			break;
		}

		switch (ScreenState.state) {
		case 7:
			// State 7 shows DeckManager.dialogImage over the menu, with text labels in the bottom
			// corners for the two soft keys instead of button images.
			ImageDrawer.draw(
					g,
					DeckManager.dialogImage,
					Screen.screenWidth / 2, Screen.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

			Engine.softKeys
					.drawLabel(g, "\u786e\u5b9a", Screen.viewX + 10,
							(Screen.viewY + Screen.viewHeight) - 10, Graphics.BOTTOM | Graphics.LEFT,
							ColorPalette.whiteColor, ColorPalette.blackColor);
			Engine.softKeys
					.drawLabel(g, "\u9000\u51fa", Screen.viewX + Screen.viewWidth - 10,
							(Screen.viewY + Screen.viewHeight) - 10, Graphics.BOTTOM | Graphics.RIGHT,
							ColorPalette.whiteColor, ColorPalette.blackColor);
			break;
		}
		SceneRenderer.instance.drawTransition(g);

	}

	private void setSubState(int v) {
		// v is stored in subState only after the switch, so cases may rewrite it. For 0 with an
		// initialized config, dialog 0 opens and 0 is still stored, so the selector lies under the
		// dialog.
		switch (v) {
		case 0:
			if (GameConfig.getInstance().isInitialized()) {
				setState(0);
			} else {
				SceneRenderer.instance.captureScreen();
				// go to the selection menu
				setPhase(0);

			}
			break;

		case -1:
			SceneRenderer.instance.captureScreen();
			break;
		case 1:
			// continue opens the selector directly in its second phase
			v = 0;
			setPhase(1);
			SceneRenderer.instance.captureScreen();
			break;
		case 2:
			// The menu stays while the page is requested: the app exits once the request is
			// accepted, and takes keys again when it is refused.
			v = -1;
			BF_MIDlet.instance.startWorkerThreads();
			break;
		case 3:
			SceneRenderer.instance.captureScreen();
			break;
		case 4:
			SceneRenderer.instance.captureScreen();
			break;
		case 5:
			SceneRenderer.instance.captureScreen();
			break;
		case 6:
			// Keeps subState 6 and opens dialog state 1 on top of it.
			setState(1);
			break;
		}
		ScreenState.subState = v;
	}

	private static void setState(int v) {
		// Static because it touches only shared ScreenState and the renderer. States -1 to 2
		// capture the screen first; 7 is stored without a capture.
		switch (v) {
		case -1:
			SceneRenderer.instance.captureScreen();
			break;
		case 0:
			SceneRenderer.instance.captureScreen();
			break;
		case 1:
			SceneRenderer.instance.captureScreen();
			break;
		case 2:
			SceneRenderer.instance.captureScreen();
			break;
		}
		ScreenState.state = v;

	}

	private void updateStatus() {
		// An initialized config puts the default cursor on option 1, which cycleOption otherwise
		// skips.
		if (GameConfig.getInstance().isInitialized()) {
			ScreenState.option = 1;
		} else {
			ScreenState.option = 0;
		}
	}

	private void setPhase(int v) {
		// Case 0 has no break, so it resets selected to the first entry and then runs case 1's
		// capture.
		switch (v) {
		case 0:
			this.selected = 0;
		case 1:
			SceneRenderer.instance.captureScreen();
			break;

		}
		ScreenState.phase = v;
	}

	/**
	 * The cursor wraps around both ends. Going below 0 gives gridCount, and going past gridCount
	 * gives 0.
	 */
	private void moveSlot(int v) {
		// With gridCount 7 the cursor has eight positions, 0 to 7, so stepping forward from 7
		// gives 0.
		slot += v;
		if (slot < 0) {
			slot = LayoutTable.gridCount;
		}
		if (slot > LayoutTable.gridCount) {
			slot = 0;
		}
	}

	private static boolean allLevelsCleared() {
		// True only when progress is strictly greater than gridCount; progress equal to gridCount
		// still counts as not cleared. It gates both slot movement in handleKeys and the slot
		// marker in render.
		if (GameConfig.getInstance().getProgress() > LayoutTable.gridCount) {
			return true;
		}
		return false;
	}

}
