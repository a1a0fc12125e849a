/*
 * Draws scene pieces with MIDP Graphics: characters with timed hit overlays, a flash transition
 * over a captured screen, tiled and scrolling backgrounds, and panels with bordered frames. All
 * timing is read from FrameClock.currentTime inside the draw calls, so animation, scrolling and
 * transitions only advance while their draw method is called each frame. startHitEffect arms an
 * overlay that drawCharacter then draws and expires. captureScreen starts a transition that
 * drawTransition plays out. drawSoundPrompt combines the background, panel and bar helpers into
 * one screen.
 */
package com.bf.strings;

import com.engine.core.runtime.FrameClock;
import com.engine.gfx.draw.ImageDrawer;
import com.bf.imagecache.ImageCache;
import com.engine.core.runtime.display.RenderTarget;
import com.engine.core.runtime.display.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SceneRenderer
{
	/**
	 * The constructor overwrites this, so instance always refers to the most recently constructed
	 * renderer.
	 */
	public static SceneRenderer instance = new SceneRenderer();

	//Transition
	private boolean transitioning = false;
	/**
	 * Minimum milliseconds between transition steps.
	 */
	private int flashInterval = 25;
	private long flashLastTime;
	private int flashFrame;
	/**
	 * One entry per transition step, giving how many tiled-background passes that step draws; with
	 * three entries, steps 0 and 1 also draw the snapshot first.
	 */
	private int[] flashFrames = {1, 3, 1};
	/**
	 * These per-sprite arrays are sized by ImageCache.hitFrames, while drawCharacter and
	 * startHitEffect index them by sprite 0..7, so hitFrames needs at least 8 entries.
	 */
	private long[] lastHitTime = new long[ImageCache.hitFrames.length];
	/**
	 * A value of 0 would make the overlay never expire in drawCharacter; startHitEffect always
	 * stores 2000 ms.
	 */
	private int[] hitDuration = new int[ImageCache.hitFrames.length];

	//Animation
	private int animInterval = 500;
	/**
	 * Time of each sprite's last animation step, compared with animInterval.
	 */
	private long[] lastAnimTime = new long[ImageCache.hitFrames.length];
	/**
	 * Indexed as [sprite][sequence][step], giving a frame index into ImageCache.hitFrames[sprite].
	 * Every sprite has two four-step sequences: sequence 0 always shows frame 0 and sequence 1
	 * always shows frame 1, so the effectIndex passed to startHitEffect must be 0 or 1.
	 */
	private int[][][] animSequences = 
	{
		{
			{0, 0, 0, 0},
			{1, 1, 1, 1}
		},
		{
			{0, 0, 0, 0},
			{1, 1, 1, 1}
		},
		{
			{0, 0, 0, 0},
			{1, 1, 1, 1}
		},
		{
			{0, 0, 0, 0},
			{1, 1, 1, 1}
		},
		{
			{0, 0, 0, 0},
			{1, 1, 1, 1}
		},
		{
			{0, 0, 0, 0},
			{1, 1, 1, 1}
		},
		{
			{0, 0, 0, 0},
			{1, 1, 1, 1}
		},
		{
			{0, 0, 0, 0},
			{1, 1, 1, 1}
		}
	};
	/**
	 * Current step within the selected sequence, wrapped to 0 after the last step.
	 */
	private int[] animFrame = new int[ImageCache.hitFrames.length];
	private boolean[] hitActive = new boolean[ImageCache.hitFrames.length];
	private int[] animSequence = new int[ImageCache.hitFrames.length];

	//Background
	private int scrollInterval = 25;
	private long lastScrollTime;
	private int scrollDx = 1;
	private int scrollDy = 1;
	/**
	 * Scroll offsets, kept within one tile size below zero by the wrap in scrollBackground.
	 */
	private int scrollX = 0;
	private int scrollY = 0;

	/**
	 * Static, so every renderer shares the one captured frame.
	 */
	private static Image snapshot;

	public SceneRenderer()
	{
		instance = this;
	}

	/**
	 * Draws the base image anchored bottom-centre at (anchorX, anchorY), optionally mirrored, then
	 * the hit overlay while one is active. Indices outside 0..7 draw nothing and advance no
	 * timers.
	 */
	public final void drawCharacter(Graphics g, int anchorX, int anchorY, int spriteIndex, boolean mirrored)
	{
		switch (spriteIndex)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				int transform = Sprite.TRANS_NONE;
				if (mirrored)
					transform = Sprite.TRANS_MIRROR;
				ImageDrawer.drawTransformed(g, ImageCache.images[ImageCache.characterIds[spriteIndex]], anchorX, anchorY, Graphics.BOTTOM | Graphics.HCENTER, transform);

				// Top-left corner of the base image, found from its bottom-centre anchor. For
				// example, a 40x60 image at (100, 200) gives dx=80 and dy=140. Each hitFrames
				// entry is {image id, x offset, y offset} relative to this corner.
				int dx = anchorX - ImageCache.images[ImageCache.characterIds[spriteIndex]].getWidth() / 2;
				int dy = anchorY - ImageCache.images[ImageCache.characterIds[spriteIndex]].getHeight();

				if (hitActive[spriteIndex])
				{
					if (mirrored)
					{
                                                // A mirrored character gets its frame mirrored too, with
                                                // a top-right anchor, so its x offset is measured
                                                // back from the base image's right edge.
                                                ImageDrawer.drawTransformed(g, ImageCache.images[ImageCache.hitFrames[spriteIndex][animSequences[spriteIndex][animSequence[spriteIndex]][animFrame[spriteIndex]]][0]], dx +
						ImageCache.images[ImageCache.characterIds[spriteIndex]].getWidth()
                                                - ImageCache.hitFrames[spriteIndex][animSequences[spriteIndex][animSequence[spriteIndex]][animFrame[spriteIndex]]][1],
                                                dy + ImageCache.hitFrames[spriteIndex][animSequences[spriteIndex][animSequence[spriteIndex]][animFrame[spriteIndex]]][2]
						, Graphics.TOP | Graphics.RIGHT, Sprite.TRANS_MIRROR);
					}
					else
					{
                                                // Unmirrored overlays add the x offset from the base
                                                // image's left edge.
                                                int animFrameIndex = animSequences[spriteIndex][animSequence[spriteIndex]][animFrame[spriteIndex]];
                                                ImageDrawer.draw(g, ImageCache.images[ImageCache.hitFrames[spriteIndex][animFrameIndex][0]], dx + ImageCache.hitFrames[spriteIndex][animFrameIndex][1], dy + ImageCache.hitFrames[spriteIndex][animFrameIndex][2], Graphics.TOP | Graphics.LEFT);
					}

					//Animation timing

					if (FrameClock.currentTime - lastAnimTime[spriteIndex] >= animInterval)
					{
						lastAnimTime[spriteIndex] = FrameClock.currentTime;
						animFrame[spriteIndex]++;
						if (animFrame[spriteIndex] >= animSequences[spriteIndex][animSequence[spriteIndex]].length)
							animFrame[spriteIndex] = 0;
					}

					//Effect timing

					if (hitDuration[spriteIndex] != 0)
					{
						// The overlay ends once 2000 ms have passed since startHitEffect; the
						// frame already drawn in this call still shows.
						if ((FrameClock.currentTime - lastHitTime[spriteIndex]) >= hitDuration[spriteIndex])
							hitActive[spriteIndex] = false;
					}
				}

				break;
		}
	}

	/**
	 * Arms the overlay for sprites 0..7 and picks its sequence; other indices are ignored. Calling
	 * it again restarts the 2000 ms timer but keeps the current animFrame step.
	 */
	public final void startHitEffect(int spriteIndex, int effectIndex, int duration)
	{
		switch (spriteIndex)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				hitActive[spriteIndex] = true;
				animSequence[spriteIndex] = effectIndex;
				hitDuration[spriteIndex] = 2000;
				lastHitTime[spriteIndex] = FrameClock.currentTime;
				break;
		}
	}

	/**
	 * Does nothing until captureScreen sets transitioning. With flashFrames {1,3,1}, step 0 draws
	 * the snapshot and one tile pass, step 1 draws the snapshot and three passes, and step 2 draws
	 * one pass only. After step 2 the state resets, so a transition lasts at least about 75 ms.
	 */
	public final void drawTransition(Graphics g)
	{
		if (transitioning)
		{
			// flashFrames.length / 2 is 1, so the snapshot shows during steps 0 and 1.
			if (flashFrame <= flashFrames.length / 2) //Transition in
			{
				ImageDrawer.draw(g, snapshot, Screen.width / 2, Screen.height / 2, Graphics.VCENTER | Graphics.HCENTER);
			}

			drawTiledBackground(g, flashFrames[flashFrame]);

			//Flash timing
			if (FrameClock.currentTime - flashLastTime >= flashInterval)
			{
				flashLastTime = FrameClock.currentTime;
				flashFrame++;
				if (flashFrame >= flashFrames.length)
				{
					flashFrame = 0;
					transitioning = false;
				}
			}
		}
	}

	/**
	 * Must run before drawTransition, because it both starts the transition and fills snapshot
	 * with the current RenderTarget buffer contents.
	 */
	public final void captureScreen()
	{
		transitioning = true;
		// The buffer is copied into the snapshot on every call; the image is reused when both its
		// width and its height still match the buffer, and recreated otherwise.
		if (snapshot != null && (RenderTarget.instance.getBuffer().getWidth() == snapshot.getWidth() && RenderTarget.instance.getBuffer().getHeight() == snapshot.getHeight()))
		{
		}
		else
			snapshot = Image.createImage(RenderTarget.instance.getBuffer().getWidth(), RenderTarget.instance.getBuffer().getHeight());
		snapshot.getGraphics().drawImage(RenderTarget.instance.getBuffer(), 0, 0, Graphics.TOP | Graphics.LEFT);
		// Restarts from step 0 even during a running transition; flashLastTime is not reset, so
		// the first step may end early.
		flashFrame = 0;
	}

	//Covers the screen with tile image 50, drawCount times over.
	public final void drawTiledBackground(Graphics g, int drawCount)
	{
		for (int i = 0; i < drawCount; i++)
		{
			int x, y;

			x = 0;
			y = 0;

			Image backgroundTile = ImageCache.images[50];
			
			for (x = 0; x < Screen.width; x += backgroundTile.getWidth ())
			{
				for (y = 0; y < Screen.height; y += backgroundTile.getHeight ())
					ImageDrawer.draw(g, backgroundTile, x, y, Graphics.TOP | Graphics.LEFT);
				y = 0;
			}
		}
	}
 
	
        //Fills the screen with white and restores the previous color.
        public static void clearScreen(Graphics g) {
            // Saving and restoring the colour leaves the caller's Graphics colour unchanged.
            int prevColor = g.getColor();
            g.setColor(0xffffff);
            g.fillRect(0, 0, Screen.width, Screen.height);
            g.setColor(prevColor);
        }
	/**
	 * Later draws cover earlier ones. Image 0 is drawn first, then the scrolling image 191 over
	 * it, the panel, images 9 and 14, and finally images 15 and 16 at centre x ∓ 70 and centre y +
	 * 80. Each of these two sits on a bar as wide as that image.
	 */
	public final void drawSoundPrompt(Graphics g, boolean redrawBg)
	{
		ImageDrawer.draw(g, ImageCache.images[0], Screen.width / 2, Screen.height / 2, Graphics.VCENTER | Graphics.HCENTER);
		
		scrollBackground(g, ImageCache.images[191]);

		// The panel's top-left is 110 px left of and 60 px above the screen centre, and it is
		// 220x100.
		drawOffsetPanel(g, ImageCache.images[4], ColorPalette.panelHighlight, ColorPalette.buttonGradients, Screen.width / 2 - 110, Screen.height / 2 - 60, 220, 100, 13, 0);

		ImageDrawer.draw(g, ImageCache.images[9], Screen.width / 2, Screen.height / 2 - 75, Graphics.VCENTER | Graphics.HCENTER);
		
		ImageDrawer.draw(g, ImageCache.images[14], Screen.width / 2, Screen.height / 2 - 10, Graphics.VCENTER | Graphics.HCENTER);
		
		drawBar(g, Screen.width / 2 - 140 / 2, Screen.height / 2 + 160 / 2, ImageCache.images[15].getWidth());
		
		drawBar(g, Screen.width / 2 + 140 / 2, Screen.height / 2 + 160 / 2, ImageCache.images[16].getWidth());
		
		ImageDrawer.draw(g, ImageCache.images[15], Screen.width / 2 - 140 / 2, Screen.height / 2 + 160 / 2, Graphics.VCENTER | Graphics.HCENTER);
		
                ImageDrawer.draw(g, ImageCache.images[16], Screen.width / 2 + 140 / 2, Screen.height / 2 + 160 / 2, Graphics.VCENTER | Graphics.HCENTER);
	}
	
	/**
	 * Draws a horizontal bar centred at (cx, cy) by repeating image 30 once per pixel column.
	 * Image 29 is then added as a left end cap, right-anchored so it sits just outside the fill,
	 * and a mirrored copy as the right cap. For example, cx=100 and length=40 fill x 80..119, with
	 * the caps ending at x 80 and starting at x 120. Both parts are vertically centred using image
	 * 29's height.
	 */
	public static void drawBar (Graphics g, int cx, int cy, int length) {
            for (int i=0; i<length; i++) {
                ImageDrawer.draw(g, ImageCache.images[30], cx-length/2 + i, cy-ImageCache.images[29].getHeight()/2, Graphics.TOP | Graphics.LEFT);
            }
            ImageDrawer.draw(g, ImageCache.images[29], cx-length/2, cy-ImageCache.images[29].getHeight()/2, Graphics.TOP | Graphics.RIGHT);
            ImageDrawer.drawTransformed(g, ImageCache.images[29], cx+length/2, cy-ImageCache.images[29].getHeight()/2, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR);
        }

	//Tiles the image over the screen and scrolls it diagonally over time.
	
	public final void scrollBackground(Graphics g, Image image)
	{
            
		for (int i = 0; i < Screen.width / image.getWidth() + 2; i++)
		{
			for (int j = 0; j < Screen.height / image.getHeight() + 2; j++)
				ImageDrawer.draw(g, image, scrollX + image.getWidth() * i, scrollY + image.getHeight() * j, Graphics.TOP | Graphics.LEFT);
		}
                
                //Scroll timing
		
		if (FrameClock.currentTime - lastScrollTime >= scrollInterval)
		{
			lastScrollTime = FrameClock.currentTime;
			scrollX -= scrollDx;
			scrollY -= scrollDy;
			if (scrollX + image.getWidth() <= 0)
				scrollX = 0;
			if (scrollY + image.getHeight() <= 0)
				scrollY = 0;
		}
	}

	
	/**
	 * Fills a rounded rectangle in highlightColor, inset by half the corner image, then draws the
	 * frame border over it with zero offsets. For example, a 20x20 corner image with a 220x100
	 * panel at (10, 10) gives a fill at (20, 20) of size 201x81.
	 */
	public final void drawPanel(Graphics g, Image borderImage, int[] highlightColor, int[][] gradients, int startX, int startY, int panelWidth, int panelHeight, int xOffset)
	{
		int imgWidth = borderImage.getWidth()
		,	imgHeight = borderImage.getHeight();
		
		int drawWidth = panelWidth - imgWidth + 1;
		int drawHeight = panelHeight - imgHeight + 1;

		int drawX = startX + imgWidth / 2;
		int drawY = startY + imgHeight / 2;

		g.setColor(highlightColor[0], highlightColor[1], highlightColor[2]);
		g.fillRoundRect(drawX, drawY, drawWidth, drawHeight, imgWidth, imgHeight);

		drawFrameBorder(g, borderImage, gradients, startX, startY, panelWidth, panelHeight, 0, 0);
	}
	
	/**
	 * Same as drawPanel, except the fill is 13 px narrower and shifted 6 px right, and 13 px
	 * taller and shifted 6 px up. The border's left and right lines are also drawn 13 px further
	 * inward.
	 */
	public final void drawOffsetPanel(Graphics g, Image borderImage, int[] highlightColor, int[][] gradients, int startX, int startY, int panelWidth, int panelHeight, int offsetX, int offsetY)
	{
		int imgWidth = borderImage.getWidth();
		int imgHeight = borderImage.getHeight();
		int drawWidth = panelWidth - imgWidth + 1 - 13;
		int drawHeight = panelHeight - imgHeight + 1 + 13;
		int drawX = startX + imgWidth / 2 + 6;
		int drawY = startY + imgHeight / 2 - 6;
		g.setColor(highlightColor[0], highlightColor[1], highlightColor[2]);
		g.fillRoundRect(drawX, drawY, drawWidth, drawHeight, imgWidth, imgHeight);
		drawFrameBorder(g, borderImage, gradients, startX, startY, panelWidth, panelHeight, 13, 0);
	}

	
	/**
	 * Draws the corner image at all four corners, then one 1-px line per gradients row on each
	 * side, row 0 outermost, so eight rows give an 8-px-thick edge. Side lines run between the
	 * corners, and xOffset and yOffset push the lines inward from the edges.
	 */
	private static void drawFrameBorder(Graphics g, Image borderImage, int[][] gradients, int startX, int startY, int panelWidth, int panelHeight, int xOffset, int yOffset)
	{

		int imgWidth = borderImage.getWidth()
		,	imgHeight = borderImage.getHeight();
		
		//corners
                
		ImageDrawer.draw(g, borderImage, startX, startY, Graphics.TOP | Graphics.LEFT);
		// One corner image serves all four corners: mirrored, flipped and turned, it is pinned to
		// the other corners.
		ImageDrawer.drawTransformed(g, borderImage, startX + panelWidth, startY, Graphics.TOP | Graphics.RIGHT, Sprite.TRANS_MIRROR);
		// MIRROR_ROT180 flips the corner vertically for the bottom-left; ROT180 turns it for the
		// bottom-right.
		ImageDrawer.drawTransformed(g, borderImage, startX, startY + panelHeight, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
		ImageDrawer.drawTransformed(g, borderImage, startX + panelWidth, startY + panelHeight, Graphics.BOTTOM | Graphics.RIGHT, Sprite.TRANS_ROT180);

		//sides
		for (int i = 0; i < gradients.length; i++)
		{
			//left
			g.setColor(gradients[i][0], gradients[i][1], gradients[i][2]);
			g.drawLine (startX + i + xOffset, startY + imgHeight, startX + i + xOffset, startY + panelHeight - imgHeight);
			//top
			g.drawLine (startX + imgWidth, startY + i + yOffset, startX + panelWidth - imgWidth, startY + i + yOffset);
			//right
			g.drawLine (startX + panelWidth - i - 1 - xOffset, startY + imgHeight, startX + panelWidth - i - 1 - xOffset, startY + panelHeight - imgHeight);
			//bottom
			g.drawLine (startX + imgWidth, startY + panelHeight - i - 1 - yOffset, startX + panelWidth - imgWidth, startY + panelHeight - i - 1 - yOffset);
		}
	}

}
