package com.engine.core.app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in boxes and soft key labels, drawn in a colour over a one-pixel shadow (RGB triples).
 * Box text wraps at the box's width, and '*' starts a new line. A box drawn with a scroll view
 * shows its lines from that view's position on.
 */
public final class TextRenderer {

	/** Per view: the first line shown and the number of positions it can take. */
	private final int[][] scrolls = new int[4][2];

	private Font font;

	/** Returns source with every occurrence of target replaced. */
	public String replace(String source, String target, String replacement) {
		StringBuffer result = new StringBuffer();
		int from = 0;
		// Each search starts after the previous match, so a replacement that contains target is
		// not replaced again.
		for (int at; (at = source.indexOf(target, from)) >= 0; from = at + target.length()) {
			result.append(source.substring(from, at)).append(replacement);
		}
		return result.append(source.substring(from)).toString();
	}

	/** Draws the text from its first line; lineGap is added between lines. */
	public void drawText(Graphics g, String text, int x, int y, int width, int height, int[] color,
			int[] shadow, int lineGap) {
		drawLines(g, wrap(text, width), 0, x, y, height, color, shadow, lineGap);
	}

	/** Draws the text from the scroll position of view, and sets the number of positions. */
	public void drawText(Graphics g, String text, int x, int y, int width, int height, int[] color,
			int[] shadow, int lineGap, int view) {
		Vector lines = wrap(text, width);
		int[] scroll = scrolls[view];
		// Positions are the lines beyond those that fit, plus one, at least 1. With 10 lines, a 60
		// px box and 15 px lines, 4 fit, so 7 positions (0 to 6).
		scroll[1] = Math.max(1, lines.size() - height / (getFont().getHeight() + lineGap) + 1);
		// Clamps the kept position to the new count, in case the text or box shrank.
		scroll(view, 0);
		drawLines(g, lines, scroll[0], x, y, height, color, shadow, lineGap);
	}

	/** Moves the view by delta lines, within its positions. */
	public void scroll(int view, int delta) {
		int[] scroll = scrolls[view];
		// Kept within 0 to count - 1; with count 1 the view cannot move.
		scroll[0] = Math.max(0, Math.min(scroll[0] + delta, scroll[1] - 1));
	}

	/** Returns {position, count} of the view. */
	public int[] getScroll(int view) {
		// The live array: writing to it moves the view.
		return scrolls[view];
	}

	public void drawLabel(Graphics g, String text, int x, int y, int anchor, int[] color, int[] shadow) {
		g.setFont(getFont());
		g.setColor(shadow[0], shadow[1], shadow[2]);
		// Shadow first, one pixel down and right, so the colour is drawn over it.
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(color[0], color[1], color[2]);
		g.drawString(text, x, y, anchor);
	}

	private void drawLines(Graphics g, Vector lines, int first, int x, int y, int height,
			int[] color, int[] shadow, int lineGap) {
		int lineHeight = getFont().getHeight() + lineGap;
		// Only lines that fit whole in height are drawn; later lines are left out.
		for (int i = first; i < lines.size() && (i - first + 1) * lineHeight <= height; i++) {
			drawLabel(g, (String) lines.elementAt(i), x, y + (i - first) * lineHeight,
					Graphics.TOP | Graphics.LEFT, color, shadow);
		}
	}

	private Vector wrap(String text, int width) {
		Font f = getFont();
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int lineWidth = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A char joins the line if it fits or the line is empty, so a char wider than the box
			// gets a line of its own.
			if (c != '*' && (lineWidth + f.charWidth(c) <= width || line.length() == 0)) {
				line.append(c);
				lineWidth += f.charWidth(c);
				continue;
			}
			lines.addElement(line.toString());
			line.setLength(0);
			lineWidth = 0;
			// A '*' ends the line and is dropped; any other char starts the next line.
			if (c != '*') {
				line.append(c);
				lineWidth = f.charWidth(c);
			}
		}
		// Always added, so empty text gives one empty line.
		lines.addElement(line.toString());
		return lines;
	}

	private Font getFont() {
		if (font == null) {
			font = Font.getDefaultFont();
		}
		return font;
	}
}
