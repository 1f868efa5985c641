package ucux.frame.api.bean;

import ucux.core.app.CoreApp;
import ucux.core.util.CommonUtilKt;

/**
 * Values the app sends about itself in API beans.
 */
public class ApiBeanCreator {

    /** This installation's unique id (kept in the app's preferences once made). */
    public static String getSdkUid() {
        return CommonUtilKt.uuid(CoreApp.Companion.instance());
    }
}
