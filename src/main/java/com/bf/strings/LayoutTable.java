/*
 * Static layout tables: gridCells and gridOffsets hold eight integer pairs each, gridSpacing holds
 * eight values rising by 80 from 160, and gridCount is 7.
 */
package com.bf.strings;

public final class LayoutTable {

        public static int[][] gridCells = {
		{3, 7},
		{2, 5},
		{0, 7},
		{4, 5},
		{1, 3},
		{0, 2},
		{4, 7},
		{3, 5}
	};
        
	public static int[][] gridOffsets = {
		{66, 164},
		{130, 135},
		{178, 111},
		{62, 92},
		{129, 71},
		{185, 51},
		{60, 41},
		{118, 30}
	};

	public static int[] gridSpacing = {160, 240, 320, 400, 480, 560, 640, 720};

	public static int gridCount = 7;
}
