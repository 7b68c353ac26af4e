package com.telvodex.commonlibrary.executors;

import dagger.internal.Factory;

/**
 * Creates AppExecutors through its @Inject constructor. The component wraps this factory in
 * DoubleCheck, so one instance is shared.
 */
public final class AppExecutors_Factory implements Factory<AppExecutors> {
  private static final AppExecutors_Factory INSTANCE = new AppExecutors_Factory();

  @Override
  public AppExecutors get() {
    return new AppExecutors();
  }

  public static AppExecutors_Factory create() {
    return INSTANCE;
  }

  public static AppExecutors newAppExecutors() {
    return new AppExecutors();
  }
}
