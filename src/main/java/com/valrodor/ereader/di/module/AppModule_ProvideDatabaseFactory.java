/*
 * Builds the database for the graph by taking the Application from its provider and passing it to
 * AppModule.provideDatabase, rejecting a null result.
 */
package com.valrodor.ereader.di.module;

import android.app.Application;

import com.telvodex.commonlibrary.database.MyDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDatabaseFactory implements Factory<MyDatabase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideDatabaseFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MyDatabase get() {
    // The Application is resolved on every call, and a null from the module throws a
    // NullPointerException carrying this message instead of being injected.
    return Preconditions.checkNotNull(
        module.provideDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideDatabaseFactory(module, applicationProvider);
  }

  /**
   * Calls the module directly with an Application already in hand, applying the same null check.
   */
  public static MyDatabase proxyProvideDatabase(AppModule instance, Application app) {
    return Preconditions.checkNotNull(
        instance.provideDatabase(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
