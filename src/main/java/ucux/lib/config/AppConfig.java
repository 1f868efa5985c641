package ucux.lib.config;

/**
 * App-wide values: the debug switch (set by LibApp) and the names that the app sets from its
 * PFConfigs at start.
 */
public class AppConfig {

    public static boolean isDebuggable = false;

    public static String APP_USER_CODE = "";

    public static String APP_NAME_LITE = "";

    public static String APP_NAME = "";
}
