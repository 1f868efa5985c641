/*
 * Sends integer, drawable and color lookups to the SkinManager singleton so they follow the
 * current skin, and tints drawables through DrawableCompat.
 */
package ucux.lib.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import easy.skin.SkinManager;

/**
 * Resources read through the current skin.
 */
public class SkinUtil {

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate gives the drawable its own state so the tint doesn't reach other users of the
        // same resource; the returned wrapper, not the argument, carries the tint.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static int getInteger(Context ctx, int resId) {
        return SkinManager.getInstance().getInteger(ctx, resId);
    }

    public static Drawable getDrawable(Context ctx, int resId) {
        return SkinManager.getInstance().getDrawable(ctx, resId);
    }

    public static int getColor(Context ctx, int resId) {
        return SkinManager.getInstance().getColor(ctx, resId);
    }
}
