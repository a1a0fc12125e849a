package com.engine.gfx.draw;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws images, whole or one frame of a strip, with MIDP's anchors and Sprite.TRANS_* transforms.
 */
public final class ImageDrawer {

	public static void draw(Graphics g, Image image, int x, int y, int anchor) {
		g.drawImage(image, x, y, anchor);
	}

	public static void draw(Graphics g, Image image, int x, int y, int anchor, int transform) {
		drawTransformed(g, image, x, y, anchor, transform);
	}

	public static void drawTransformed(Graphics g, Image image, int x, int y, int anchor, int transform) {
		// The region is the whole image, so only the transform differs from draw.
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
	}

	/** Draws frame number frame of an image made of frames equal frames stacked top to bottom. */
	public void drawFrame(Graphics g, Image image, int x, int y, int frame, int frames, int anchor) {
		// frame must be 0 to frames - 1. Integer division: a 100-pixel strip of 3 gives 33-pixel
		// frames, and the last row is never drawn.
		int height = image.getHeight() / frames;
		g.drawRegion(image, 0, frame * height, image.getWidth(), height, 0, x, y, anchor);
	}
}
