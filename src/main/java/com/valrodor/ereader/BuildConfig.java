package com.valrodor.ereader;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valrodor.ereader";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "1.0.8.18";
  // Fields from build type: release
  public static final String BASE_URL = "https://lms-api.publisher.example/ACEApi/";
}
