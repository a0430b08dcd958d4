package com.brivator.zordoc;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.clinic";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 70;

  public static final String VERSION_NAME = "1.5.4";
}
