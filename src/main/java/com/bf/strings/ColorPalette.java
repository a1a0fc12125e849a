/*
 * Shared colors as RGB triples of 0–255 values, plus multi-row arrays with one RGB row per
 * one-pixel line of a panel border. The border line gets as many pixels thick as its array has
 * rows. SceneRenderer reads panelHighlight and buttonGradients when it draws the sound prompt
 * panel. All fields are public, static and mutable, so a change made anywhere shows in every later
 * draw.
 */
package com.bf.strings;

public final class ColorPalette {

    public static int[] panelHighlight = {200, 253, 255};
    public static int[][] buttonGradients = {{0, 76, 80}, {12, 169, 186}, {12, 169, 186}, {32, 211, 230}, {32, 211, 230}, {223, 252, 255}, {12, 169, 186}, {148, 243, 248}};
    public static int[] panelBorder = {93, 236, 255};
    public static int[][] buttonGradientsAlt = {{0, 120, 200}, {48, 184, 233}, {48, 184, 233}, {153, 244, 255}, {0, 120, 200}, {48, 184, 233}};
    public static int[] borderHighlight = {200, 253, 255};
    public static int[][] gradientStops = {{0, 76, 80}, {12, 169, 186}, {223, 252, 255}, {32, 211, 230}};
    public static int[] whiteColor = {255, 255, 255};
    public static int[] blueColor = {3, 103, 253};
    public static int[] redColor = {255, 0, 0};
    public static int[] blackColor = {0, 0, 0};
    public static int[] whiteText = {255, 255, 255};
    public static int[] blackText = {0, 0, 0};
}
