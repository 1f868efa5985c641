package ucux.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.turui.txkt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "txkt";
  public static final int VERSION_CODE = 93;
  public static final String VERSION_NAME = "4.0.808061";
}
