/*
 * Gives the offline-file DAO to the graph: get() asks the database provider for the database, then
 * has AppModule read the DAO from it, and refuses a null result.
 */
package com.valrodor.ereader.di.module;

import com.telvodex.commonlibrary.database.MyDatabase;
import com.telvodex.commonlibrary.database.dao.OfflineFileSaveDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDownlaodFileInfoDaoFactory implements Factory<OfflineFileSaveDao> {
  private final AppModule module;

  private final Provider<MyDatabase> databaseProvider;

  public AppModule_ProvideDownlaodFileInfoDaoFactory(
      AppModule module,
      Provider<MyDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OfflineFileSaveDao get() {
    // The database provider is consulted on every call; when that provider is scoped, the same
    // database comes back each time, so every DAO comes from one database.
    return Preconditions.checkNotNull(
        module.provideDownlaodFileInfoDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideDownlaodFileInfoDaoFactory create(
      AppModule module,
      Provider<MyDatabase> databaseProvider) {
    return new AppModule_ProvideDownlaodFileInfoDaoFactory(module, databaseProvider);
  }

  /**
   * Static path for callers that already hold the database; the same null rule applies.
   */
  public static OfflineFileSaveDao proxyProvideDownlaodFileInfoDao(
      AppModule instance,
      MyDatabase database) {
    return Preconditions.checkNotNull(
        instance.provideDownlaodFileInfoDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
