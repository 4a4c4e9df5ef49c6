package com.zentalio.flint;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zentalio.mobile2.flint";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "FlintProduction";
  public static final int VERSION_CODE = 1711126092;
  public static final String VERSION_NAME = "2.9.0";
  public static final boolean TRIGGER = false;
}
