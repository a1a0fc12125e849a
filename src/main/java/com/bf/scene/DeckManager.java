package com.bf.scene;

import com.bf.imagecache.ImageCache;
import com.bf.resources.SpriteManifest;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Loads, with the menu, the images that stay loaded (SpriteManifest.imageIndices) and the exit
 * screen's picture, and releases the picture with the menu.
 */
public final class DeckManager {

	/** The picture of the exit screen (menu state 7). */
	public static Image dialogImage;

	/**
	 * Its slot in ImageCache.images is read right after loading.
	 */
	private static final int DIALOG_IMAGE_ID = 127;

	private static final Vector deckIds = new Vector();

	static {
		for (int i = 0; i < SpriteManifest.imageIndices.length; i++) {
			deckIds.addElement(new Integer(SpriteManifest.imageIndices[i]));
		}
		// Added to the same list, so one load and one release cover it too.
		deckIds.addElement(new Integer(DIALOG_IMAGE_ID));
	}

	public void reloadDeck() {
		ImageCache.loadImages(deckIds);
		dialogImage = ImageCache.images[DIALOG_IMAGE_ID];
	}

	/** Releases the picture; ImageCache keeps the others. */
	public static void saveDeck() {
		// Cleared before the release, so the field never holds a released picture.
		dialogImage = null;
		ImageCache.releaseImages(deckIds);
	}
}
