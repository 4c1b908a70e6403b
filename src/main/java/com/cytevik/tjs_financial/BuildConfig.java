package com.cytevik.tjs_financial;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cytevik.tjs_financial";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qihu360";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "2.1";
  public static final int ENVIROMENT = 3;
}
