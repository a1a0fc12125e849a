/*
 * Holds images by integer id in one shared static array of 203 slots, loading them on request and
 * dropping them to free memory. loadImages fills only empty slots from "/pic/" with the file name
 * prefix plus id plus ".png", so id 39 reads "39.png". releaseImages clears the requested slots
 * except a fixed set of kept ids, then asks for garbage collection. Every id passed in must lie
 * between 0 and 202.
 */
package com.bf.imagecache;

import com.game.core.util.GameUtils;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageCache {
	
	private static String imagePath = "/pic/"; // assets folder
	private static String imagePrefix = "";
	private static int imageCount = 203;
	// ids that releaseImages never unloads
	private static int[] keepIds = {0, 6, 8, 26, 27, 29, 30};
	private static Vector keepIdList = new Vector();
	
	
	public static Image[] images = new Image[imageCount];
	
	
	public static int[] optionTitleIds = {20, 22, 25, 24, 21, 23, 52};
	public static int[] characterIds = {39, 40, 41, 42, 43, 44, 45, 46};
	public static int[] itemIds = {64, 65, 66, 67, 68, 69, 70, 71};
	public static int[] npcIds = {72, 73, 74, 75, 76, 77, 78, 79};
	public static int[] effectIds = {80};
	public static int[] bossIds = {110, 111, 112, 113};
	public static int[] tileIds = {114, 115, 116, 117};
	public static int[] decorIds = {175, 176, 177, 178, 179};
	
	
	public static int[][][] hitFrames = {
		{{149, 20, 50 }, {150, 20, 50 }},
		{{152, 38, 58 }, {153, 38, 58 }},
		{{155, 22, 58 }, {156, 22, 58 }},
		{{158, 24, 64 }, {159, 24, 64 }},
		{{161, 32, 60 }, {162, 32, 60 }},
		{{164, 21, 63 }, {165, 21, 63 }},
		{{167, 34, 65 }, {168, 34, 65 }},
		{{170, 22, 58 }, {171, 22, 58 }},
		
	};
	
	public static void loadImages(Vector ids) {
		for (int i = 0; i < ids.size(); i++) {
			int id = ((Integer)ids.elementAt(i)).intValue();
			
			// Filled slots are left as they are, so repeated calls do not reload an image.
			if (images[id] == null) {
				images[id] = GameUtils.imageLoader.loadImage(imagePath, imagePrefix+id+".png");
			}
		}
	}
	
	public static void releaseImages(Vector ids) {
		
		// The kept-id Vector starts empty and is built on the first call, when its size differs
		// from keepIds.
		if (keepIdList.size() != keepIds.length) {
			keepIdList.removeAllElements();
			for (int i = 0; i < keepIds.length; i++) {
				keepIdList.addElement(new Integer(keepIds[i]));
			}
		}
		
		for (int i = 0; i < ids.size(); i++) {
			int id = ((Integer)ids.elementAt(i)).intValue();
			
			// contains compares Integers by value, so a new Integer matches a stored one and kept
			// ids stay loaded.
			if (!keepIdList.contains(new Integer(id))) {
				images[id] = null;
			}
		}
		System.gc();
	}

}
