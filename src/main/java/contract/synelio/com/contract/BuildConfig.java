package contract.synelio.com.contract;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "contract.synelio.com.contract";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "own";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String ProviderSuffix = ".fileProvider1";
  // Fields from default config.
  public static final String AppName = "appwangcang3";
}
