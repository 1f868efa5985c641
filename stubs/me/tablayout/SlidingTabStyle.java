// Stand-in for the maker's me.tablayout.SlidingTabStyle (not served): how a StyleTabLayout draws its
// tabs. Style 1 fills the selected tab with the theme colour ("segment"); any other value marks it
// with the theme-coloured text and an underline ("indicator").
package me.tablayout;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

public class SlidingTabStyle {

    public static final int STYLE_INDICATOR = 0;
    public static final int STYLE_SEGMENT = 1;

    private final StyleTabLayout mLayout;
    private final int mStyle;

    private SlidingTabStyle(StyleTabLayout layout, int style) {
        mLayout = layout;
        mStyle = style == STYLE_SEGMENT ? STYLE_SEGMENT : STYLE_INDICATOR;
    }

    public static SlidingTabStyle createTabStyle(StyleTabLayout layout, int style) {
        return new SlidingTabStyle(layout, style);
    }

    /** Paints every tab for its selected state. */
    public void updateView() {
        int theme = themeColor();
        for (StyleTabLayout.Tab tab : mLayout.tabs()) {
            boolean selected = tab.isSelected();
            if (mStyle == STYLE_SEGMENT) {
                tab.view.setBackgroundColor(selected ? theme : Color.TRANSPARENT);
                tab.view.setTextColor(selected ? Color.WHITE : theme);
            } else {
                tab.view.setBackground(selected ? underline(theme) : null);
                tab.view.setTextColor(selected ? theme : Color.GRAY);
            }
        }
    }

    private Drawable underline(int color) {
        int h = (int) (2 * mLayout.getResources().getDisplayMetrics().density);
        LayerDrawable d = new LayerDrawable(new Drawable[]{new ColorDrawable(color)});
        d.setLayerHeight(0, h);
        d.setLayerGravity(0, android.view.Gravity.BOTTOM);
        return d;
    }

    private int themeColor() {
        TypedValue value = new TypedValue();
        if (mLayout.getContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) {
            return value.data;
        }
        return Color.parseColor("#1E88E5");
    }
}
