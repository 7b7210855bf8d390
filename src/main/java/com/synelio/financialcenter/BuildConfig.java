package com.synelio.financialcenter;

public final class BuildConfig {
	public static final String VERSION_NAME = "1.0";
	public static final String BUILD_TYPE = "release";

	public static final String APPLICATION_ID = "com.synelio.financialcenter";

	public static final String ProviderSuffix = ".fileProvider1";
	public static final int VERSION_CODE = 1;
	public static final String FLAVOR = "own";

	public static final boolean DEBUG = false;
	public static final String AppName = "appwangcang3";

}
