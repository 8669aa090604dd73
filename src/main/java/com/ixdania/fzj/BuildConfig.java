package com.ixdania.fzj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jy.cxsg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "elang_bt";
  public static final int VERSION_CODE = 83;
  public static final String VERSION_NAME = "83.100";
}
