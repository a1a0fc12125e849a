package com.bf.scene;

import com.bf.config.GameConfig;
import com.bf.imagecache.ImageCache;
import com.bf.midlet.BF_MIDlet;
import com.bf.strings.ColorPalette;
import com.bf.strings.SceneRenderer;
import com.bf.strings.TextTables;
import com.engine.core.app.Engine;
import com.engine.core.app.ui.Screen;
import com.engine.gfx.draw.ImageDrawer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The running level: the character chosen in the profile, with a random hit effect every 5 to 7
 * seconds of play, and the level's message. The right soft key goes back to the menu.
 */
public final class GameSession extends Screen {

	/**
	 * The ids this session loaded; saveSession releases exactly these.
	 */
	private final Vector imageIds = new Vector();

	private int level;

	private int character;

	private boolean paused;

	/** Time played, which stands while the session is paused. */
	private long playTime;

	private long lastFrame;

	private long nextHit;

	/** Starts the level of the profile's progress with its character, and runs it. */
	public final void restoreSession() {
		GameConfig config = GameConfig.getInstance();
		level = config.getProgress();
		character = config.getSelection();
		// Cleared so the list holds only this character's ids.
		imageIds.removeAllElements();
		imageIds.addElement(new Integer(ImageCache.characterIds[character]));
		for (int i = 0; i < ImageCache.hitFrames[character].length; i++) {
			imageIds.addElement(new Integer(ImageCache.hitFrames[character][i][0]));
		}
		ImageCache.loadImages(imageIds);
		paused = false;
		playTime = 0;
		// With nextHit at 0, the first unpaused tick starts a hit effect at once.
		nextHit = 0;
		// Keeps the first tick from counting time from before the session began.
		lastFrame = Engine.currentTime;
		show();
	}

	public final void saveSession() {
		ImageCache.releaseImages(imageIds);
	}

	/** Holds the session until the next key. */
	public final void pause() {
		paused = true;
	}

	public final void handleKeys() {
		if (paused) {
			// -1 has every bit set, so any key ends the pause; that key does nothing else.
			paused = !Screen.wasPressed(-1);
			return;
		}
		if (Screen.wasPressed(65536)) {
			BF_MIDlet.instance.startGame();
		}
	}

	public final void tick() {
		if (!paused) {
			// lastFrame still moves on below while paused, so a pause adds no play time.
			playTime += Engine.currentTime - lastFrame;
			if (playTime >= nextHit) {
				// random(3) gives 0 to 2, so the next hit comes 5, 6 or 7 s of play later; 2 gives
				// 7000 ms.
				nextHit = playTime + 5000 + Engine.random(3) * 1000;
				SceneRenderer.instance.startHitEffect(character, Engine.random(2), 2000);
			}
		}
		lastFrame = Engine.currentTime;
	}

	/** A paused session draws nothing, so its last frame stays on the screen. */
	public final void render(Graphics g) {
		if (paused) {
			return;
		}
		SceneRenderer.clearScreen(g);
		// Image 0 is centred on the whole screen; the rest is placed relative to the view.
		ImageDrawer.draw(g, ImageCache.images[0], Screen.screenWidth / 2, Screen.screenHeight / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		SceneRenderer.instance.drawCharacter(g, Screen.viewX + Screen.viewWidth / 2, Screen.viewY + 220,
				character, false);
		Engine.text.drawText(g, TextTables.levelMessages[level], Screen.viewX + 20, Screen.viewY + 235,
				200, 45, ColorPalette.whiteText, ColorPalette.blackText, 0);
		Engine.softKeys.drawLabel(g, "\u9000\u51fa", Screen.viewX + Screen.viewWidth - 10,
				Screen.viewY + Screen.viewHeight - 10, Graphics.BOTTOM | Graphics.RIGHT,
				ColorPalette.whiteColor, ColorPalette.blackColor);
	}

	public final void onStop() {
	}
}
