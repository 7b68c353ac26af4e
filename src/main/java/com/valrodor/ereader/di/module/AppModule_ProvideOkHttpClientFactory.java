/*
 * Builds the HTTP client by resolving the interceptor and passing it to AppModule, which adds it
 * to a new OkHttp client; a null client is rejected.
 */
package com.valrodor.ereader.di.module;

import com.telvodex.commonlibrary.utils.ExampleIntercepter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<ExampleIntercepter> interceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(
      AppModule module,
      Provider<ExampleIntercepter> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The module method creates a new client on each call, so without a scope on this binding each
    // get() returns a separate client.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(interceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      AppModule module,
      Provider<ExampleIntercepter> interceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, interceptorProvider);
  }

  /**
   * Takes an interceptor already in hand and applies the same null check.
   */
  public static OkHttpClient proxyProvideOkHttpClient(
      AppModule instance,
      ExampleIntercepter interceptor) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(interceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
