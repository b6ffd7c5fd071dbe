/*
 * Maps a list's colour index to a colour resource. The row, header and item-tag methods all
 * delegate to colorOf, so a change to that one switch recolours every place at once.
 */
package app.checklist.ui;

import com.zaldanor.xiaoqingdan.R;

/**
 * The seven list colours. Each method gives the colour resource of 1 to 7; any other value gives
 * colour 1, as applyColorTheme does.
 */
public class ColorPalette {

    /** Colour of a list's row. */
    public int getColorRes(int weight) {
        return colorOf(weight);
    }

    /** Colour of the items page's header and add button. */
    public int headerBackground(int theme) {
        return colorOf(theme);
    }

    /** Colour of an item's colour tag. */
    public int itemBackground(int theme) {
        return colorOf(theme);
    }

    /**
     * Example: colorOf(3) gives R.color.color3, while 0, 8 or -1 fall to the default branch. Index
     * 1 also takes that default branch, since it has no case of its own.
     */
    public int colorOf(int index) {
        switch (index) {
            case 2: return R.color.color2;
            case 3: return R.color.color3;
            case 4: return R.color.color4;
            case 5: return R.color.color5;
            case 6: return R.color.color6;
            case 7: return R.color.color7;
            default: return R.color.color1;
        }
    }
}
