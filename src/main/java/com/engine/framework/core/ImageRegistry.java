package com.engine.framework.core;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * The images the game ships: a manifest of file names with their sizes in bytes, and the loader
 * that reads them. Only a registered name is read.
 */
public final class ImageRegistry {

	private final Hashtable sizes = new Hashtable();

	/**
	 * Registers a flat table of entries of the given length each: a file name followed by its
	 * size, then any further columns.
	 */
	public void register(int columns, String[] entries) {
		// i + 1 < length skips a trailing name without a size. Each size must parse as an int, or
		// Integer.valueOf throws.
		for (int i = 0; i + 1 < entries.length; i += columns) {
			// A name registered twice keeps the later size.
			sizes.put(entries[i], Integer.valueOf(entries[i + 1]));
		}
	}

	/**
	 * Reads the PNG resource path + name. An unregistered or unreadable image gives null and a
	 * line on standard output.
	 */
	public Image loadImage(String path, String name) {
		// The size only gates the read; it is not checked against the file.
		if (sizes.containsKey(name)) {
			try {
				return Image.createImage(path + name);
			} catch (IOException e) {
				// reported below
			}
		}
		System.out.println("ImageRegistry: cannot read image " + path + name);
		return null;
	}
}
