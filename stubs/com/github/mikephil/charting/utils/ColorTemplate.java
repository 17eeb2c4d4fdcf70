// Stand-in for MPAndroidChart's ColorTemplate: five slice palettes of this project's own choosing.
package com.github.mikephil.charting.utils;

/**
 * MPAndroidChart's ColorTemplate also has MATERIAL_COLORS and helpers such as rgb, which are
 * absent here.
 */
public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {0xff2e7d32, 0xff1565c0, 0xffef6c00, 0xff6a1b9a, 0xffc62828};
    public static final int[] VORDIPLOM_COLORS = {0xff9ccc65, 0xff4fc3f7, 0xffffb74d, 0xffba68c8, 0xffe57373};
    public static final int[] LIBERTY_COLORS = {0xff00695c, 0xff4e342e, 0xff37474f, 0xff558b2f, 0xff283593};
    public static final int[] JOYFUL_COLORS = {0xffff4081, 0xff00bcd4, 0xffffeb3b, 0xff8bc34a, 0xffff5722};
    public static final int[] PASTEL_COLORS = {0xffb2dfdb, 0xffd1c4e9, 0xffffe0b2, 0xffc8e6c9, 0xfff8bbd0};
}
