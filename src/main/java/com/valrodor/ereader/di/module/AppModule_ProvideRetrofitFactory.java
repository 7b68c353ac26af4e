/*
 * Dagger's factory for AppModule.provideRetrofit. get() resolves Gson and OkHttpClient from their
 * providers at call time, passes them to the module and rejects a null result with
 * NullPointerException. The static proxy does the same with instances the caller already has.
 */
package com.valrodor.ereader.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds Retrofit from the Gson and OkHttpClient providers. Unscoped: each get() asks both
 * providers and builds a new Retrofit.
 */
public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  /**
   * Held as providers rather than instances, so the Gson and the client are fetched again on every
   * get().
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideRetrofitFactory(
      AppModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Both dependencies are fetched before the module is called, so a failure in either provider
    // comes out of get() before any Retrofit is built.
    return Preconditions.checkNotNull(
        module.provideRetrofit(gsonProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRetrofitFactory create(
      AppModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideRetrofitFactory(module, gsonProvider, clientProvider);
  }

  /**
   * Lets the component call the provides method inline, with dependencies it has already resolved.
   */
  public static Retrofit proxyProvideRetrofit(AppModule instance, Gson gson, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(gson, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
