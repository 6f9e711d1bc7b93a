package com.ralvaro.oa1;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralvaro.oa1";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 373;
  public static final String VERSION_NAME = "3.5.53";
}
