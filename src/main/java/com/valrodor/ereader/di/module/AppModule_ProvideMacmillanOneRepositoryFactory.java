/*
 * Creates the download-info repository from four dependencies, each drawn from its own provider
 * when get() runs. The providers are stored at construction and read in a fixed order (API
 * service, offline-file DAO, executors, interceptor), matching the parameter order of
 * AppModule.provideMacmillanOneRepository. A null repository from the module becomes a
 * NullPointerException rather than being injected.
 */
package com.valrodor.ereader.di.module;

import com.telvodex.commonlibrary.api.MacmillanOneAPI;
import com.telvodex.commonlibrary.database.dao.OfflineFileSaveDao;
import com.telvodex.commonlibrary.executors.AppExecutors;
import com.telvodex.commonlibrary.repositories.DownloadFilesInfoRepository;
import com.telvodex.commonlibrary.utils.ExampleIntercepter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMacmillanOneRepositoryFactory implements Factory<DownloadFilesInfoRepository> {
  private final AppModule module;

  private final Provider<MacmillanOneAPI> webserviceProvider;

  private final Provider<OfflineFileSaveDao> offlineFileSaveDaoProvider;

  private final Provider<AppExecutors> executorProvider;

  private final Provider<ExampleIntercepter> exampleIntercepterProvider;

  /**
   * Only the providers are stored here, so no dependency is built until get() is first called.
   */
  public AppModule_ProvideMacmillanOneRepositoryFactory(
      AppModule module,
      Provider<MacmillanOneAPI> webserviceProvider,
      Provider<OfflineFileSaveDao> offlineFileSaveDaoProvider,
      Provider<AppExecutors> executorProvider,
      Provider<ExampleIntercepter> exampleIntercepterProvider) {
    this.module = module;
    this.webserviceProvider = webserviceProvider;
    this.offlineFileSaveDaoProvider = offlineFileSaveDaoProvider;
    this.executorProvider = executorProvider;
    this.exampleIntercepterProvider = exampleIntercepterProvider;
  }

  @Override
  public DownloadFilesInfoRepository get() {
    // Calling get() twice resolves all four providers twice and calls the module twice; whether
    // the same objects come back depends on each provider's scope.
    return Preconditions.checkNotNull(
        module.provideMacmillanOneRepository(webserviceProvider.get(), offlineFileSaveDaoProvider.get(), executorProvider.get(), exampleIntercepterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, taking the same providers in the same order.
   */
  public static AppModule_ProvideMacmillanOneRepositoryFactory create(
      AppModule module,
      Provider<MacmillanOneAPI> webserviceProvider,
      Provider<OfflineFileSaveDao> offlineFileSaveDaoProvider,
      Provider<AppExecutors> executorProvider,
      Provider<ExampleIntercepter> exampleIntercepterProvider) {
    return new AppModule_ProvideMacmillanOneRepositoryFactory(module, webserviceProvider, offlineFileSaveDaoProvider, executorProvider, exampleIntercepterProvider);
  }

  /**
   * Same construction for callers that already hold the four values; the arguments reach the
   * module in the order received.
   */
  public static DownloadFilesInfoRepository proxyProvideMacmillanOneRepository(
      AppModule instance,
      MacmillanOneAPI webservice,
      OfflineFileSaveDao offlineFileSaveDao,
      AppExecutors executor,
      ExampleIntercepter exampleIntercepter) {
    return Preconditions.checkNotNull(
        instance.provideMacmillanOneRepository(webservice, offlineFileSaveDao, executor, exampleIntercepter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
