package com.telvodex.commonlibrary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.telvodex.commonlibrary";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://lms-api.publisher.example/ACEApi/";
  public static final String DOWNLOAD_BASE_URL = "https://lms-cdn-prod-eu1.publisher.example/cdn/";
  public static final String DOWNLOAD_AUDIO_BASE_URL = "https://lms-cdn-prod-eu1.publisher.example";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
