package com.jalbeza.app.fireworks;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalbeza.app.fireworks";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "width480";
  public static final int VERSION_CODE = 1730107;
  public static final String VERSION_NAME = "1.480.0.107";
}
