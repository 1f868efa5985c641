package ucux.lib.env;

/** The server environment the app talks to. */
public enum AppEnvType {
    DEV,
    TEST,
    PRD
}
