/*
 * Supplies the manifest DAO: get() resolves the database from its provider and has AppModule read
 * the DAO from it, throwing if the result is null.
 */
package com.valrodor.ereader.di.module;

import com.telvodex.commonlibrary.database.MyDatabase;
import com.telvodex.commonlibrary.database.dao.RCFManifestDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRCFManifestDaoFactory implements Factory<RCFManifestDao> {
  private final AppModule module;

  private final Provider<MyDatabase> databaseProvider;

  public AppModule_ProvideRCFManifestDaoFactory(AppModule module, Provider<MyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RCFManifestDao get() {
    // The database is resolved before the module method runs, so a failure while building the
    // database surfaces from this get() call rather than from the DAO lookup.
    return Preconditions.checkNotNull(
        module.provideRCFManifestDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRCFManifestDaoFactory create(AppModule module, Provider<MyDatabase> databaseProvider) {
    return new AppModule_ProvideRCFManifestDaoFactory(module, databaseProvider);
  }

  /**
   * Static form that takes the database directly; no provider is consulted.
   */
  public static RCFManifestDao proxyProvideRCFManifestDao(AppModule instance, MyDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideRCFManifestDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
