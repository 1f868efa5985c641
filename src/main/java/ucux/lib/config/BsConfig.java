package ucux.lib.config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Settings of the in-app browser that travel in the page's URL.
 */
public class BsConfig {

    /** Query parameter naming the browser menu to show for the page. */
    public static final String PARAM_BROWSER_MENU = "uxbsmenu";

    /**
     * The URL with the browser menu parameter added, e.g. ("http://a.com/x?y=1", "1") gives
     * "http://a.com/x?y=1&uxbsmenu=1". A URL that already names a menu is returned as it is.
     */
    public static String wrapBrowserMenuForUrl(String url, String menu) {
        if (TextUtils.isEmpty(url)) return url;
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter(PARAM_BROWSER_MENU) != null) return url;
        return uri.buildUpon().appendQueryParameter(PARAM_BROWSER_MENU, menu).build().toString();
    }
}
