/*
 * Checks the engine's key mapping, text wrapping and scrolling, placeholder replacement, frame
 * cutting and image loading against worked numbers. The text test relies on Engine.text keeping
 * scroll state for slot 1 across drawText and scroll calls, so its steps must run in order.
 */
package com.engine.core.runtime.display;

import com.bf.midlet.MidletTest;
import com.bf.strings.TextTables;
import com.engine.core.app.Engine;
import com.engine.framework.core.GameCore;
import com.game.core.util.GameUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.*;

/** The engine's rules, inside the running MIDlet's runtime. */
public class EngineTest extends MidletTest {

	/**
	 * RGB triples passed to drawText as its two colours.
	 */
	private static final int[] WHITE = {255, 255, 255}, BLACK = {0, 0, 0};

	@Test
	public void keysBecomeTheirBitsAndCountOnce() {
		RenderTarget target = new RenderTarget(1, 1);
		target.keyPressed(Canvas.KEY_NUM5);
		target.keyPressed(-6);
		// KEY_NUM5 gives bit 32 and key -6 bit 32768; takeKeys hands back the OR of pending bits
		// and clears them, so the next call gives 0.
		assertEquals(32 | 32768, target.takeKeys());
		assertEquals(0, target.takeKeys());
		target.keyPressed(-7);
		target.keyPressed(target.getKeyCode(Canvas.RIGHT));
		target.keyPressed(target.getKeyCode(Canvas.FIRE));
		assertEquals(65536 | 8192 | 16384, target.takeKeys());
	}

	@Test
	public void textWrapsAtTheWidthBreaksAtStarsAndScrollsWithinItsLines() {
		Font font = Font.getDefaultFont();
		int w = font.charWidth('W'), h = font.getHeight();
		Graphics g = Image.createImage(50, 50).getGraphics();
		// In a box one W wide and one line high, WWWW wraps one W per line, and scrolling by 10
		// either way stops at the ends, 3 and 0.
		Engine.text.drawText(g, "WWWW", 0, 0, w, h, WHITE, BLACK, 0, 1);
		assertArrayEquals(new int[] {0, 4}, Engine.text.getScroll(1));
		Engine.text.scroll(1, 10);
		assertArrayEquals(new int[] {3, 4}, Engine.text.getScroll(1));
		Engine.text.scroll(1, -10);
		assertArrayEquals(new int[] {0, 4}, Engine.text.getScroll(1));
		Engine.text.scroll(1, 2);
		// Stars force breaks, giving three lines in a two-line box; the earlier scroll of 2 comes
		// back as 1.
		Engine.text.drawText(g, "W*W*W", 0, 0, 3 * w, 2 * h, WHITE, BLACK, 0, 1);
		assertArrayEquals(new int[] {1, 2}, Engine.text.getScroll(1));
		Engine.text.drawText(g, "WWW", 0, 0, 3 * w, 2 * h, WHITE, BLACK, 0, 1);
		assertArrayEquals(new int[] {0, 1}, Engine.text.getScroll(1));
	}

	@Test
	public void replaceReplacesEveryOccurrence() {
		// Both occurrences are replaced, and the table entry already has its placeholder filled.
		assertEquals("160 and 160.", GameCore.text.replace("[A] and [A].", "[A]", "160"));
		assertTrue(TextTables.levelMessages[1].indexOf("240") > 0);
		assertEquals(-1, TextTables.levelMessages[1].indexOf("[A]"));
	}

	@Test
	public void drawFrameDrawsOneFrameOfAStackedStrip() {
		int[] rows = new int[16];
		for (int i = 0; i < 16; i++) {
			// The strip is 2 wide, so pixel i sits in row i/2, and row r gets shade r*0x200000,
			// telling its eight one-row frames apart.
			rows[i] = 0xff000000 | (i / 2) * 0x200000;
		}
		Image image = Image.createImage(4, 4);
		Engine.frames.drawFrame(image.getGraphics(), Image.createRGBImage(rows, 2, 8, false), 1, 1, 5, 8,
				Graphics.TOP | Graphics.LEFT);
		int[] rgb = new int[3];
		// Reads column 1, rows 0 to 2: only row 1 takes shade 5, while rows 0 and 2 keep the white
		// of a new mutable image.
		image.getRGB(rgb, 0, 1, 1, 0, 1, 3);
		assertEquals(0xffffff, rgb[0] & 0xffffff);
		assertEquals(5 * 0x200000, rgb[1] & 0xffffff);
		assertEquals(0xffffff, rgb[2] & 0xffffff);
	}

	@Test
	public void anImageThatCannotBeReadGivesNull() {
		// 132.png and no.png both come back as null rather than as an exception.
		assertNotNull(GameUtils.imageLoader.loadImage("/pic/", "26.png"));
		assertNull(GameUtils.imageLoader.loadImage("/pic/", "132.png"));
		assertNull(GameUtils.imageLoader.loadImage("/pic/", "no.png"));
	}
}
