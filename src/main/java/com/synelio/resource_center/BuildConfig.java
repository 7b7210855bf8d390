package com.synelio.resource_center;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.synelio.resource_center";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "own";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String ProviderSuffix = ".fileProvider1";
  // Fields from product flavor: own
  public static final String AppName = "appwangcang3";
}
