package ucux.frame.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import ucux.frame.R;
import ucux.lib.util.SkinUtil;

/**
 * The skin's colours and drawables for the framework's views.
 */
public class SkinRes {

    private static final int[] STATE_FOCUS_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_FOCUS_CHECKED = {android.R.attr.state_checked};
    private static final int[] STATE_FOCUS_PRESSED = {android.R.attr.state_pressed};
    private static final int[] STATE_DEFAULT = {};

    /** The theme colour (title bars, buttons). */
    public static int getThemeColor(Context ctx) {
        return SkinUtil.getColor(ctx, R.color.skin_primary);
    }

    /** The darker theme colour of the status bar. */
    public static int getThemeDarkColor(Context ctx) {
        return SkinUtil.getColor(ctx, R.color.skin_primary_dark);
    }

    /** Text drawn in the theme colour (names, links). */
    public static int getThemeTextColor(Context ctx) {
        return SkinUtil.getColor(ctx, R.color.skin_primary_text);
    }

    /**
     * Colours that turn to focusColorRes when the view is selected, checked or pressed.
     */
    public static ColorStateList buildSelectColorStateList(Context ctx, int colorRes, int focusColorRes) {
        int color = SkinUtil.getColor(ctx, colorRes);
        int focus = SkinUtil.getColor(ctx, focusColorRes);
        return new ColorStateList(
                new int[][]{STATE_FOCUS_SELECTED, STATE_FOCUS_CHECKED, STATE_FOCUS_PRESSED, STATE_DEFAULT},
                new int[]{focus, focus, focus, color});
    }

    /**
     * A tab icon: focusRes when the tab is selected or checked, defRes otherwise.
     */
    public static Drawable buildMainTabSelectDrawableState(Context ctx, int defRes, int focusRes) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable focus = SkinUtil.getDrawable(ctx, focusRes);
        drawable.addState(STATE_FOCUS_SELECTED, focus);
        drawable.addState(STATE_FOCUS_CHECKED, focus);
        drawable.addState(STATE_DEFAULT, SkinUtil.getDrawable(ctx, defRes));
        return drawable;
    }

    /**
     * Paints the top background of a user page with the skin's drawable (as the image of an
     * ImageView, else as the background); centerCrop scales the image to fill an ImageView.
     */
    public static void applyUserTopBgSkinAttr(Context ctx, View view, boolean centerCrop) {
        if (view == null) return;
        Drawable bg = SkinUtil.getDrawable(ctx, R.drawable.skin_user_top_bg);
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            if (centerCrop) iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageDrawable(bg);
        } else {
            view.setBackground(bg);
        }
    }

    /**
     * Tints the status bar of the activity with the skin's dark theme colour.
     */
    public static void applyStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(getThemeDarkColor(activity));
        }
    }
}
