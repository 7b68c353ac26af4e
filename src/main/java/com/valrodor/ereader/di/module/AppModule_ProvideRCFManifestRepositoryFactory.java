/*
 * Creates the manifest repository from three dependencies, each resolved from its provider when
 * get() runs: the manifest DAO, the executors and the interceptor, passed in that order to
 * AppModule.provideRCFManifestRepository. The providers are kept from construction, and a null
 * repository makes get() throw instead of returning.
 */
package com.valrodor.ereader.di.module;

import com.telvodex.commonlibrary.database.dao.RCFManifestDao;
import com.telvodex.commonlibrary.executors.AppExecutors;
import com.telvodex.commonlibrary.repositories.RCFManifestRepository;
import com.telvodex.commonlibrary.utils.ExampleIntercepter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRCFManifestRepositoryFactory implements Factory<RCFManifestRepository> {
  private final AppModule module;

  private final Provider<RCFManifestDao> rcfManifestDaoProvider;

  private final Provider<AppExecutors> executorProvider;

  private final Provider<ExampleIntercepter> exampleIntercepterProvider;

  /**
   * Stores the three providers only; nothing is resolved here, so constructing this factory calls
   * none of them.
   */
  public AppModule_ProvideRCFManifestRepositoryFactory(
      AppModule module,
      Provider<RCFManifestDao> rcfManifestDaoProvider,
      Provider<AppExecutors> executorProvider,
      Provider<ExampleIntercepter> exampleIntercepterProvider) {
    this.module = module;
    this.rcfManifestDaoProvider = rcfManifestDaoProvider;
    this.executorProvider = executorProvider;
    this.exampleIntercepterProvider = exampleIntercepterProvider;
  }

  @Override
  public RCFManifestRepository get() {
    // The DAO is resolved first, which may build the database through its provider; the executors
    // and the interceptor follow.
    return Preconditions.checkNotNull(
        module.provideRCFManifestRepository(rcfManifestDaoProvider.get(), executorProvider.get(), exampleIntercepterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRCFManifestRepositoryFactory create(
      AppModule module,
      Provider<RCFManifestDao> rcfManifestDaoProvider,
      Provider<AppExecutors> executorProvider,
      Provider<ExampleIntercepter> exampleIntercepterProvider) {
    return new AppModule_ProvideRCFManifestRepositoryFactory(module, rcfManifestDaoProvider, executorProvider, exampleIntercepterProvider);
  }

  /**
   * For callers holding all three values; they pass straight to the module under the same null
   * check.
   */
  public static RCFManifestRepository proxyProvideRCFManifestRepository(
      AppModule instance,
      RCFManifestDao rcfManifestDao,
      AppExecutors executor,
      ExampleIntercepter exampleIntercepter) {
    return Preconditions.checkNotNull(
        instance.provideRCFManifestRepository(rcfManifestDao, executor, exampleIntercepter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
