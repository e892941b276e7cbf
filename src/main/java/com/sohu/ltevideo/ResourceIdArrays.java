/*
 * Holds four public arrays of attribute resource ids. The first has base text, background,
 * drawable and src attributes; the second has selected and pressed drawable variants. The third
 * has selected, pressed and empty-state backgrounds, colors and images, and the last has the
 * selected src.
 */
package com.sohu.ltevideo;

public final class ResourceIdArrays {
    /**
     * Code that reads values by position depends on this order; inserting an entry shifts every
     * later index.
     */
    public static final int[] attrIdsFirst = new int[] {
            R.attr.textColor, 
            R.attr.textSize, 
            R.attr.textStyle, 
            R.attr.background, 
            R.attr.drawableLeft, 
            R.attr.drawableRight, 
            R.attr.drawableBottom, 
            R.attr.drawableTop,
            R.attr.src
            };

    public static final int[] attrIdsSecond = new int[] {
            R.attr.drawableBottom_selected,
            R.attr.drawableTop_selected, 
            R.attr.drawableLeft_selected,
            R.attr.drawableRight_selected, 
            R.attr.drawableLeft_pressed,
            R.attr.drawableRight_pressed, 
            R.attr.drawableBottom_pressed, 
            R.attr.drawableTop_pressed
            };

    static {
        int[] unusedAttrIds = new int[] { 2130771978 };
    }

    public static final int[] attrIdsThird = new int[] {
            R.attr.background_selected,
            R.attr.background_pressed, 
            R.attr.background_nodata,
            R.attr.textColor_selected, 
            R.attr.textColor_pressed,
            R.attr.background_nosource, 
            R.attr.src_empty, 
            R.attr.icon_nodata
            };

    public static final int[] attrIdsFourth = new int[] {
        R.attr.src_selected
        };
}
