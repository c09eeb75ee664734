package com.melvator.boxgamenative;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melvator.boxgamenative";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mctools";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
