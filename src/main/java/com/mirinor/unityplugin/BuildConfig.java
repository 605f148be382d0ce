package com.mirinor.unityplugin;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.mirinor.unityplugin";
  public static final String BUILD_TYPE = "debug";
}
