package com.pelneto.android.makefriendsnew;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yueaime.tcyuanyue";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ljy90014";
  public static final int VERSION_CODE = 10003;
  public static final String VERSION_NAME = "10.9.2";
  public static final int SERVER_TYPE = 0;
}
