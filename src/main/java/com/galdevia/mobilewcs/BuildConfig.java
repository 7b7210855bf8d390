package com.galdevia.mobilewcs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.galdevia.mobilewcs";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "own";
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "3.1.5_0022103";
    // Fields from product flavor: own
    public static final String AppName = "appwangcang3";
    public static final String ProviderSuffix = ".fileProvider1";
}
