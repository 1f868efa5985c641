package ucux.frame.manager.uri;

import android.content.Intent;
import android.net.Uri;

import kotlin.Pair;

import ucux.lib.LibApp;

/**
 * Builds the app's own URIs, "<schema>://<host><path>?<query>" (schema from PFConfigs), and the
 * intents that open them inside the app.
 */
public class UriBiz {

    public static final String HOST_LIVE = "live";
    public static final String PATH_LECTURER = "/lecturer";
    public static final String PATH_COURSE_RAISE_LIST = "/courseraiselist";

    /**
     * The start of a URI, "<schema>://<host><path>", to append a query to.
     */
    public static StringBuilder genUriString(String host, String path) {
        return new StringBuilder(LibApp.Companion.instance().getPfConfigs().getAppUriSchema())
                .append("://").append(host).append(path);
    }

    /**
     * A complete URI with the given query parameters (values encoded).
     */
    @SafeVarargs
    public static String genUriString(String host, String path, Pair<String, String>... params) {
        StringBuilder sb = genUriString(host, path);
        for (int i = 0; i < params.length; i++) {
            sb.append(i == 0 ? '?' : '&')
                    .append(Uri.encode(params[i].getFirst()))
                    .append('=')
                    .append(Uri.encode(params[i].getSecond()));
        }
        return sb.toString();
    }

    /**
     * An intent that opens the URI with a screen of this app.
     */
    public static Intent genUxIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(LibApp.Companion.instance().getPackageName());
        return intent;
    }

    /** The lecturer page. */
    public static Uri genLectureDetailUri(long lecturerId) {
        return Uri.parse(genUriString(HOST_LIVE, PATH_LECTURER, new Pair<>("lid", String.valueOf(lecturerId))));
    }

    /** The list of the user's courses with sections waiting to go live. */
    public static String getCourseRaiseListUriString() {
        return genUriString(HOST_LIVE, PATH_COURSE_RAISE_LIST).toString();
    }
}
