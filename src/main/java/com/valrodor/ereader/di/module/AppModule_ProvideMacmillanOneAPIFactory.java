/*
 * Produces the API service by resolving a Retrofit instance and handing it to AppModule, which
 * creates the service from the interface; a null result is rejected.
 */
package com.valrodor.ereader.di.module;

import com.telvodex.commonlibrary.api.MacmillanOneAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideMacmillanOneAPIFactory implements Factory<MacmillanOneAPI> {
  private final AppModule module;

  private final Provider<Retrofit> restAdapterProvider;

  public AppModule_ProvideMacmillanOneAPIFactory(
      AppModule module,
      Provider<Retrofit> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public MacmillanOneAPI get() {
    // This class keeps no instance, so each call resolves Retrofit again and asks the module for a
    // new service; a single service per component depends on scoping applied outside this class.
    return Preconditions.checkNotNull(
        module.provideMacmillanOneAPI(restAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideMacmillanOneAPIFactory create(
      AppModule module,
      Provider<Retrofit> restAdapterProvider) {
    return new AppModule_ProvideMacmillanOneAPIFactory(module, restAdapterProvider);
  }

  /**
   * Direct form for a caller that already holds a Retrofit; a null service throws with the message
   * shown.
   */
  public static MacmillanOneAPI proxyProvideMacmillanOneAPI(
      AppModule instance,
      Retrofit restAdapter) {
    return Preconditions.checkNotNull(
        instance.provideMacmillanOneAPI(restAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
